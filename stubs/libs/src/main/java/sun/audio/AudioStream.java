/*
 * Stand-in for sun.audio.AudioStream, which the JDK no longer has (removed in Java 9).
 * Own code written from its callers in the client: a sound stream read from an audio file's
 * bytes (AU, WAV or AIFF) through javax.sound.sampled, for AudioPlayer to play.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream extends FilterInputStream {

    final AudioInputStream audio;

    /** Throws IOException when the data is not in an audio format that can be read. */
    public AudioStream(InputStream in) throws IOException {
        this(open(in));
    }

    private AudioStream(AudioInputStream audio) {
        super(audio);
        this.audio = audio;
    }

    private static AudioInputStream open(InputStream in) throws IOException {
        try {
            return AudioSystem.getAudioInputStream(new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
