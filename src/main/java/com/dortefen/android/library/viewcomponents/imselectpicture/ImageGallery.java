package com.dortefen.android.library.viewcomponents.imselectpicture;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.bangbang.uicomponents.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The pictures on the device grouped by folder, for the picture pickers (as the uicomponents
 * ImageGallery, over the pickers' LocalImage).
 */
public class ImageGallery {

	/**
	 * This sentinel key stands for the "all images" entry. Its odd characters keep it from
	 * matching a real folder path.
	 */
	public static final String FOLDER_ALL_IMAGES = "&/*/%/$/@/#folder_all_images";
	private Map<String, List<LocalImage>> mMap;

	public ImageGallery() {
		mMap = new HashMap<String, List<LocalImage>>();
	}

	public void put(LocalImage imagePath) {
		if (null == imagePath) {
			return;
		}
		String folderPath = getFolderPath(imagePath);
		if (null == folderPath) {
			return;
		}

		// A new list is created when a folder is seen for the first time. Putting it back each
		// time keeps the map entry current.
		List<LocalImage> list = mMap.get(folderPath);
		if (null == list) {
			list = new ArrayList<LocalImage>();
		}

		list.add(imagePath);
		mMap.put(folderPath, list);

	}

	public boolean add(String gallery, List<LocalImage> imageGallery) {
		if (null == imageGallery) {
			return false;
		}

		if (mMap.containsKey(gallery)) {
			List<LocalImage> temp = mMap.get(gallery);
			temp.addAll(imageGallery);
		} else {
			// The caller's list is stored as-is, not copied, so later calls to add or put for this
			// key change that same list.
			mMap.put(gallery, imageGallery);
		}
		return true;
	}

	private String getFolderPath(LocalImage imagePath) {
		String regex = "/";
		String path = imagePath.path;
		// The folder is everything before the last '/'. A path with no '/' is skipped by put.
		int lastIndex = path.lastIndexOf(regex);
		if (lastIndex >= 0) {
			return path.substring(0, lastIndex);
		}
		return null;
	}

	public List<String> getAllFoldersPath() {
		List<String> temp = new ArrayList<String>();
		Set<String> set = mMap.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String next = it.next();
			if (FOLDER_ALL_IMAGES.equals(next)) {
				// The all-images entry is always placed first. The other folders follow in HashMap
				// order, which is not fixed.
				temp.add(0, next);
			} else {
				temp.add(next);
			}
		}
		return temp;
	}

	/**
	 * 通过文件夹路径获取文件夹图片列表
	 * 
	 * @param folderPath
	 * @return
	 */
	public List<LocalImage> getImagesByFolderPath(String folderPath) {
		if (TextUtils.isEmpty(folderPath)) {
			return null;
		}
		return mMap.get(folderPath);
	}

	/**
	 * 
	 * 通过文件夹路径获取文件夹名称
	 * e.g. 如果是所有文件夹路径，返回的是“所有图片”
	 */
	public static String getFolderNameByPath(Context context, String folderPath) {
		if (TextUtils.isEmpty(folderPath) || null == context) {
			return null;
		}
		String name;
		if (FOLDER_ALL_IMAGES.equals(folderPath)) {
			name = context.getString(R.string.folder_all_images);
		} else {
			int lastIndex = folderPath.lastIndexOf(File.separatorChar);
			// lastIndex can never equal length, so a trailing separator gives an empty name.
			if (lastIndex < 0 || lastIndex == folderPath.length()) {
				return folderPath;
			}
			name = folderPath.substring(lastIndex + 1);
		}
		return name;
	}

}
