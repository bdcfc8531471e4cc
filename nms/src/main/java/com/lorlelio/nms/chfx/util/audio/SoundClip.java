package com.lorlelio.nms.chfx.util.audio;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

/**
 * SoundClip
 * 
 * Load an audio file and play it.
 * 
 */

public class SoundClip {
    /** Load a sound, given a filename, and start playing it. */
    public void loadAudioFile(String filename) {
        // If the file cannot be opened, the error is logged and nothing is played.
        InputStream infile = null;

        // Attempt to open the file using a filename
        try {
            infile = new FileInputStream(filename);
        } catch (IOException e) {
            ChFxToolkit.debugPrintln("IOException opening " + filename + ": " + e);
        }
        if (infile == null) {
            ChFxToolkit.debugPrintln("Cannot open file: " + filename);
            return;
        }

        // The sound is loaded by *streaming* it, wrapping
        // sun.audio.AudioStream around the file data:
        System.out.println("Loading sound as stream");
        loadSound(infile);
    }

    /**
     * Wraps the stream and starts playback on the shared AudioPlayer. An IOException while
     * wrapping is logged, the stream is closed and nothing is played.
     */
    private void loadSound(InputStream in) {
        AudioStream as = null;
        try {
            as = new AudioStream(in);
        } catch (IOException ex) {
            ChFxToolkit.debugPrintln("IOException loading sound: " + ex);
            try {
                in.close();
            } catch (IOException e) {
                ChFxToolkit.debugPrintln("IOException closing sound: " + e);
            }
            return;
        }
        AudioPlayer.player.start(as);
    }

}
