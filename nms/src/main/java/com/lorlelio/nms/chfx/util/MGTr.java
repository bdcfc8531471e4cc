package com.lorlelio.nms.chfx.util;

import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Creates an Image with tranparent parts, according to a specified image. The parts that are considered transparent are 
 * those with the same color as the top left pixel.
 */
public class MGTr {

    /**
     * These fields are shared by all calls. Each public method overwrites them before converting.
     */
    private static int imagePixels[];
    private static int imageWidth;
    private static int imageHeight;
    private static Image m_imgSrc;
    private static Label comp = new Label("");

    /**
     * Creates a int array with image Pixels.
     */
    private static void copyImageIntoArray() {

	imagePixels = new int[imageWidth * imageHeight];
	// Row-major copy with a scan size equal to the width, so pixel (x, y) is at y * width + x.
	PixelGrabber grabber = new PixelGrabber(m_imgSrc, 0,
						0, imageWidth, imageHeight, imagePixels, 0, imageWidth);
	try {
	    grabber.grabPixels();
	} catch (Exception e) {
	    System.out.println("Error 1");
	    throw new IllegalStateException("Pixel grabbing interrupted", e);
	}
	// On abort or interruption a message is printed and an exception is thrown, so the caller
	// returns the unconverted image.
	if ((grabber.status() & ImageObserver.ABORT) != 0) {
	    System.out.println("Error 2");
	    throw new IllegalStateException("Pixel grabbing aborted");
	}

    }

    /**
     * Load an image from a specific file.
     *
     * @param fileName The name of the file.
     */
    private static void loadImage( String fileName ) {
	

	MediaTracker tracker = new MediaTracker(comp);	
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	m_imgSrc = toolkit.getImage(fileName);
	tracker.addImage(m_imgSrc, 0);
	try {
	    // Blocks until the image has finished loading or failed, so the width and height read next
	    // are final.
	    tracker.waitForID(0);
	} catch (Exception oops) {
	    System.out.println("Error loading image");
	}
	imageHeight = m_imgSrc.getHeight(comp);
	imageWidth = m_imgSrc.getWidth(comp);

	copyImageIntoArray();

    }
    
    /**
     * Load the specified image.
     *
     * @param src The image.
     */
    private static void loadImage( Image src ) {
	
	MediaTracker tracker = new MediaTracker(comp);
	m_imgSrc = src;	
	tracker.addImage(m_imgSrc, 0);
	try {
	    tracker.waitForID(0);
	} catch (Exception oops) {
	    System.out.println("Error loading image");
	}
	imageHeight = m_imgSrc.getHeight(comp);
	imageWidth = m_imgSrc.getWidth(comp);

	copyImageIntoArray();

    }
    
    
    /**
     * Load the specified image.
     *
     * @param src The byte array of the image.
     */
    private static void loadImage(byte[] src) {
    	
    MediaTracker tracker = new MediaTracker(comp);
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	
	m_imgSrc = toolkit.createImage(src);
	tracker.addImage(m_imgSrc, 0);
	try {
	    tracker.waitForID(0);
	} catch (Exception oops) {
	    System.out.println("Error loading image");
	}
	imageHeight = m_imgSrc.getHeight(comp);
	imageWidth = m_imgSrc.getWidth(comp);

	copyImageIntoArray();

    }

    /**
     * Changes the transparency of the image.
     */
    private static void convertImage() {

	// The top-left pixel defines the transparent color. A zero-sized image throws here, and the
	// public callers catch this and return an unconverted image.
	int firstPixel = imagePixels[0];

	for (int i = 0; i < imageHeight * imageWidth; i++) {

	    // Under the default ARGB model used by MemoryImageSource, a zero alpha byte makes the
	    // pixel fully transparent.
	    if (imagePixels[i] == firstPixel)
		imagePixels[i] = 0x0000FF00;
	}

    }

    /**
     * Returns an image with transparent pixels
     *
     * @param fileName The name of the specified file
     */
    public static Image getTransparentImage(String fileName)
    {	
    	try {
			loadImage(fileName);
			convertImage();
			return
				comp.createImage(new MemoryImageSource
			                         (imageWidth, imageHeight, imagePixels, 0, imageWidth));
	    	}
	    catch(Exception e) {
			System.out.println("Exception during adjusting image transparency: " + e);
	    }
	    // On failure, returns whatever image was last loaded into m_imgSrc.
	    return m_imgSrc;
    }
    
    /**
     * Returns an image with transparent pixels
     *
     * @param src The specified image
     */
     public static Image getTransparentImage(Image src) {
    	
		try {
	    	loadImage(src);
	    	convertImage();
	    	return
	    		comp.createImage(new MemoryImageSource
				                     (imageWidth, imageHeight, imagePixels, 0, imageWidth));
		}
		catch(Exception e) {
	    		System.out.println("Exception during adjusting image transparency: " + e);
		}
		return src;
    }
    
    /**
     * Returns an image with transparent pixels
     *
     * @param src The byte array of the specified image
     */
     public static Image getTransparentImage(byte[] src) {
    	
		try {
	    	loadImage(src);
	    	convertImage();
	    	return
	    		comp.createImage(new MemoryImageSource
				                     (imageWidth, imageHeight, imagePixels, 0, imageWidth));
		}
		catch(Exception e) {
	    		System.out.println("Exception during adjusting image transparency: " + e);
		}
		return m_imgSrc;
    }

}
