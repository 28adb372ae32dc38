/*
 * Wraps java.io.File operations for creating, deleting, moving, copying and listing paths. Most
 * helpers catch exceptions and report failure as false, or as null for listings.
 * deleteFileAndFolder(File) catches nothing itself and relies on its String overload for that.
 */
package com.drarovo.app.bizzonandroidlibrary;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileManager {
	
	/**
	 * True when the path already is a directory or when mkdirs creates it along with any missing
	 * parents. An existing regular file at the path yields false.
	 */
	public static boolean createFolder(String sPath) {
		boolean result = false;
		try {
			File f = new File(sPath);
			if (f.exists()) {
				if (f.isDirectory()) {
					result = true;
				}
			} else {
				if (f.mkdirs()) {
					result = true;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean deleteFileAndFolder(String path) {
		boolean result = false;
		try {
			File f = new File(path);
			
			if (deleteFileAndFolder(f)){
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Deletes children first because File.delete removes only empty directories. It stops at the
	 * first failure, and whatever was already removed stays gone.
	 */
	public static boolean deleteFileAndFolder(File f){
		if (f.isDirectory()) {
	        File[] files = f.listFiles();
	        for (int i = 0; i < files.length; i++) {
	                if (!deleteFileAndFolder(files[i])){
	                    return false;
	                }
	        }
	    }
	    return f.delete();
	}

	public static boolean moveFile(String oldLocation, String newLocation) {
		boolean result = false;
		try {
			File mfo = new File(oldLocation);
			File mfn = new File(newLocation);
			if (mfo.exists()) {
				// The result is renameTo's own boolean; a missing source gives false without any
				// attempt.
				if (mfo.renameTo(mfn)) {
					result = true;
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns true whenever no exception is thrown, including when external storage isn't writable
	 * or the source is absent and nothing is copied.
	 */
	public static boolean copyFile(String sourceLocation, String targetLocation) {
		boolean result = false;
	    try {
	        File sdcard = Environment.getExternalStorageDirectory();
	        
	        if(sdcard.canWrite()) {
	            File src = new File(sourceLocation);
	            File dst = new File(targetLocation);

	            // The target is created before the source is checked, so a missing source still
	            // leaves an empty target file.
	            if (!dst.exists()) {  
					dst.createNewFile();
				}
	               
	            if(src.exists()) { 
	                try (InputStream in = new FileInputStream(src);
	                        OutputStream out = new FileOutputStream(dst)) {
	                    // Copies in 1024-byte chunks; try-with-resources closes both streams even
	                    // if a read or write throws.
	                    byte[] buf = new byte[1024];
	                    int len;
	                    while ((len = in.read(buf)) > 0) {
	                        out.write(buf, 0, len);
	                    }
	                }
	            }      
	        }
	        result = true;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		return result;
	}

	public static boolean folderExists(String path) {
		boolean result = false;
		try {
			File f = new File(path);
			if (f.exists() == true && f.isDirectory() == true) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean fileExists(String path) {
		boolean result = false;
		try {
			File f = new File(path);
			if (f.exists() == true) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns bare entry names, whereas getFilesInFolder returns File objects. Both give null when
	 * the path isn't an existing directory.
	 */
	public static String[] folderListing(String dir) {
		 String[] result = null;
		try {
			File f = new File(dir);
			if (f.exists() == true && f.isDirectory() == true) {
				result = f.list();
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public static File[] getFilesInFolder(String dir){
		File[] result = null;
		try {
			File f = new File(dir);
			
			if (f.exists() == true && f.isDirectory() == true) {				
				result = f.listFiles();				
			}
		} catch (Exception e) {
		}
		return result;
	}

}
