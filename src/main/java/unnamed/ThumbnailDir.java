/*
 * Picks the folder for downloaded thumbnails: a subfolder of external storage when it is mounted,
 * else the app cache directory, created if absent.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class ThumbnailDir {

	
	private File dir;

	public ThumbnailDir(Context context) { 
	  
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			dir = new File(Environment.getExternalStorageDirectory(), "RssVideoPlayer/thumbnails");
		else
			dir = context.getCacheDir();
		
		if(!dir.exists())
			dir.mkdirs();
	}
	
	public final File fileFor(String url) {
		// Names the file by url.hashCode(), which can be negative, giving names such as "-123".
		return new File(dir, String.valueOf(url.hashCode()));
		
	}

}
