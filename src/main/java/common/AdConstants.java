/*
 * Holds the address of the JSON ad configuration that the ad code fetches.
 */
package common;

public interface AdConstants {
    String AD_CONFIG_URL = "http://localhost:18080/config.json";
}
