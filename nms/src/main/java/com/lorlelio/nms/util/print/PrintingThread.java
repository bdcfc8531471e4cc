/*
 * Runs the dialog-driven printing of a PrintReport on its own thread. run asks for a page format
 * and then shows the print dialog. It prints the report and closes its frame only after a print
 * that ends without an exception. A cancelled print dialog or any printer exception instead ends
 * with setupFonts(false) on the report. cleanObjects drops the report, so run must not start after
 * it.
 */
package com.lorlelio.nms.util.print;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.print.PageFormat;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

public class PrintingThread extends Thread {
    private PrintReport  print_report;

    /**
     ***************************************************************************
     * Class constructor
     ***************************************************************************
     */
    public PrintingThread(PrintReport  print_report) {
        super("printing thread");
        this.print_report = print_report;
    }    
    /**
     ***************************************************************************
     *  run method
     ***************************************************************************
    */     
    public void run() {
        ChFxToolkit.debugPrintln("PrintingThread : run");
        // PrinterAbortException and PrinterIOException are subclasses of PrinterException and are
        // caught before it. All three branches log and reset fonts in the same way, while other
        // exceptions end the thread uncaught.
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            // A cancelled page dialog returns the default page, so printing still goes ahead with
            // that format.
            PageFormat pf = job.pageDialog(job.defaultPage());
            // The report renders the pages itself, so PrintReport is a Printable.
            job.setPrintable(print_report, pf);        
            if (job.printDialog()) {
                job.print();
                print_report.close_frame();
            }
            else
            {
                ChFxToolkit.debugPrintln("PrintingThread : printing was canceled");
                print_report.setupFonts(false);
            }    
        }
        catch (PrinterAbortException ex1) {
            ChFxToolkit.debugPrintln("PrinterAbortException : exception at print = " +  ex1.toString());        
            print_report.setupFonts(false);
        }
        catch (PrinterIOException ex2) {
            ChFxToolkit.debugPrintln("PrinterIOException : exception at print = " +  ex2.toString());        
            print_report.setupFonts(false);
        }        
        catch (PrinterException ex) {
            ChFxToolkit.debugPrintln("PrinterException : exception at print = " +  ex.toString());
            print_report.setupFonts(false);            
        }
    }
        
    /**
     ***************************************************************************
     * Cleanup references in various helper classes
     ***************************************************************************
     *
     */
    public void cleanObjects() {
        print_report = null;    
    }

    /**
     ***************************************************************************
     * Added for debug purposes
     ***************************************************************************
     *
     */
    protected void finalize() throws Throwable {
        super.finalize();
        ChFxToolkit.debugPrintln("PrintingThread:finalize");
    }
}
