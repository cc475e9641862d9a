// Stand-in for the card reader's wave detector (package "unnamed"), which no registry serves
// here: with no reader plugged in, no start or end of a card wave is ever found.
package unnamed;

public class WaveDetector {

    public static boolean isStart(short[] buffer, int offset, int length) {
        return false;
    }

    public static boolean isEnd(short[] buffer, int offset, int length) {
        return false;
    }
}
