// Stand-in for the app's decoder of its hidden song data. The hiding is not rebuilt and no decoder
// is written: the shipped assets and the backend data are plain text, given back unchanged.
package codec;

public class TextDecoder {

    public String decode(String text) {
        return text;
    }
}
