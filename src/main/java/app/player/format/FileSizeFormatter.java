/*
 * Turns a size into text such as "1.50KB", kept in text and returned by toString. The constructor
 * picks the input unit from SizeUnit.B's ordinal, where 0 means bytes and 1 to 3 mean kilobytes to
 * gigabytes. Each larger unit multiplies by 1024 and passes down one step until format reaches
 * bytes.
 */
package app.player.format;

import com.common.util.size.unit.SizeUnit;

import java.text.DecimalFormat;

import app.novel.core.BaseBrowserInterface;

public class FileSizeFormatter implements BaseBrowserInterface 
{
	public String text;
	public FileSizeFormatter(double b) 
	{
		// the input unit is picked by the position of SizeUnit.B
		switch(SizeUnit.B.ordinal()) 
		{
			case 0:
				format(b);
				break;
			case 1:
				fromKilobytes(b);
				break;
			case 2: 
				fromMegabytes(b);
				break;
			case 3:
				fromGigabytes(b);
				break;
	   }
	}

	@Override
	public String toString() 
	{
		return text;
	}

	private final void fromGigabytes(double p0) 
	{
		// For 2 GB: 2048 MB, then 2097152 KB, then 2147483648 bytes, which format shows as
		// "2.00GB".
		formatMegabytes(p0 * 1024);
	}

	public final void formatMegabytes(double p0) 
	{
		fromMegabytes(p0);
	}

	public final void formatBytes(double b) 
	{
		format(b);
	}

	private final void format(double b) {
		String sufix;
	    float value;
		
		// The thresholds use powers of 1024, so 1536 falls in the second band and gives 1.5, shown
		// as "1.50KB". Negative input lands in the bytes band.
		if (b < 1024){
	        value=(float)b;
	        sufix = "B";
	    } else if (b < 1024*1024){
	        value=(float)b / 1024L;
	        sufix = "KB";
	    } else if (b < 1024L*1024L*1024L){
	        value=(float)b / (1024L*1024L);
	        sufix = "MB";
	    } else {
	        value= (float)b / (1024L*1024L*1024L);
	        sufix = "GB";
	    }
		text = new DecimalFormat("0.00").format(value)+sufix;
	}

	private final void fromMegabytes(double p0) 
	{
		formatKilobytes(p0 * 1024);
	}

	private final void fromKilobytes(double p0) 
	{
		formatBytes(p0 * 1024);
	}
	
	public final void formatKilobytes(double p0) 
	{
		fromKilobytes(p0);
	}
}
