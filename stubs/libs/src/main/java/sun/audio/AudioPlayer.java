/*
 * Stand-in for sun.audio.AudioPlayer, which the JDK no longer has (removed in Java 9).
 * Own code written from its callers in the client: the shared player. start(stream) plays an
 * AudioStream on the default sound output through javax.sound.sampled, on a thread of its own,
 * so that the caller does not wait; the stream is closed when it has been played. A null stream
 * plays nothing. Where the machine has no sound output the failure is printed.
 */
package sun.audio;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioPlayer {

    public static final AudioPlayer player = new AudioPlayer();

    private AudioPlayer() {
    }

    public void start(InputStream stream) {
        if (!(stream instanceof AudioStream)) {
            return;
        }
        final AudioInputStream audio = ((AudioStream) stream).audio;
        Thread t = new Thread("AudioPlayer") {
            public void run() {
                play(audio);
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private static void play(AudioInputStream audio) {
        try {
            AudioFormat format = audio.getFormat();
            if (format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED
                && format.getEncoding() != AudioFormat.Encoding.PCM_UNSIGNED) {
                // e.g. the mu-law of .au files: decode to 16-bit signed PCM first
                format = new AudioFormat(format.getSampleRate(), 16, format.getChannels(),
                                         true, false);
                audio = AudioSystem.getAudioInputStream(format, audio);
            }
            SourceDataLine line = AudioSystem.getSourceDataLine(format);
            line.open(format);
            line.start();
            byte[] buf = new byte[4096];
            int n;
            while ((n = audio.read(buf, 0, buf.length)) > 0) {
                line.write(buf, 0, n);
            }
            line.drain();
            line.close();
        } catch (IOException | LineUnavailableException | IllegalArgumentException e) {
            System.err.println("AudioPlayer: cannot play sound: " + e);
        } finally {
            try {
                audio.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }
}
