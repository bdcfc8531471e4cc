/*
 * Configuration panel for several resources at once: in massive mode clearData does nothing and
 * activate turns off download-value comparison first; the stored resource names build the frame
 * title.
 */
package com.lorlelio.ems.client.uicomponents.panels;

public class SimpleMassiveConfigurationPanel extends SimpleConfigurationPanel {
	
	private String[] mtnmNames;
	
	public static final String DO_NOT_CHANGE = "Do not change";
	
	@Override
	public void clearData()
	{
		if (!this.isMassive())
		{
			super.clearData();	
		}

	}
	
	@Override
	public synchronized void  activate() throws Exception {
		if (this.isMassive())
		{
			this.compareDownloadValues = false;
		}
		super.activate();
	}
	@Override
	public void setMTNMResources(String[] values) {
		mtnmNames = values;		
	}
	@Override
	public String[] getMTNMResources() {
		return mtnmNames;
	}
	
	
	public String getForMassiveParentFrameTitle() throws Exception {
		String title_tmp = "";
		for(int i = 0; i < mtnmNames.length; ++i)
		{
			// Keeps the text after each name's last "="; for {"A=1/B=x"} the result is "Massive
			// Configuration  | x".
			title_tmp +=" | "+mtnmNames[i].substring(mtnmNames[i].lastIndexOf("=")+1);
		}
		return "Massive Configuration "+title_tmp; 
	}
}
