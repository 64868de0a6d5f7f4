/*
 * Lists media files grouped by the keys of a map, one row per key with the key as heading, each
 * row holding a nested grid driven by a fresh MediaAdapter. setData must run before the list is
 * drawn, since it stores the map and copies its keys into timeList, which fixes row count and
 * order. A grid click either toggles the item's selection and reports the selected total to the
 * owning fragment, or, when isdelect is true, opens the file in a viewer. Selection totals live in
 * static fields of JVAlbumCollectionFragment and are shared with that fragment.
 */
package com.dratelor.album;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.Filebean;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.DateTimeUtil;
import com.dratelor.view.MyGridView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;

public class JVCollectionFolderAdapter extends BaseAdapter{

	/**
	 * Static, so it holds the fragment from the last constructed adapter. Each instance
	 * notifies its own fragment.
	 */
	public static BaseFragment mContext;
	private final BaseFragment ownerFragment;
	public ArrayList<String> timeList=new ArrayList<String>();
	public HashMap<String,ArrayList<Filebean>> fileMap;
	public  ArrayList<Filebean> daArrayList= new ArrayList<Filebean>();
	public LayoutInflater inflater;
	private String name;
	private String media;
	public final static int COLLECTION_PAGE = 4;
	/**
	 * loadImg is the global switch for thumbnail loading; loadIndex and loadIndexImg let one row
	 * load even while it is off.
	 */
	private boolean loadImg=true;
	private int loadIndex = -1;
	private boolean loadIndexImg=true;
	private boolean isdelect;
	public static int selectPlayerIndex=-1;
	
	public JVCollectionFolderAdapter(BaseFragment context) {
		mContext=context;
		ownerFragment=context;
		inflater = (LayoutInflater) context.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	
	
	public void setData(String media, HashMap<String, ArrayList<Filebean>> fileMap, ArrayList<File> pathList,
	                    boolean isdelect) {
		this.fileMap = fileMap;
		this.media=media;
		this.isdelect=isdelect;
		if(timeList!=null){
			timeList.clear();
		}

		// Row order follows the HashMap's key iteration, so it is unspecified rather than sorted;
		// a null map throws here.
		for (String key:this.fileMap.keySet()) {
			this.timeList.add(key);
		}
	}
	public void setLoadImage(boolean loadimg){
		this.loadImg=loadimg;
	}
	
	public void setLoadImageIndex(int position,boolean loadimg){
		this.loadIndexImg=loadimg;
		this.loadIndex=position;
	}
	@Override
	public int getCount() {
		return timeList!=null?timeList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return timeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderHolder holder=null;
		if (convertView == null) {
			convertView=inflater.inflate(R.layout.mediafolder_item, null);
			holder=new FolderHolder();
			holder.folderName=(TextView)convertView.findViewById(R.id.foldername);
			holder.fileGridView=(MyGridView)convertView.findViewById(R.id.filegridview);
			convertView.setTag(holder);
		} else {
			holder = (FolderHolder) convertView.getTag();
		}
		// Language code 2 shows the key reformatted by DateTimeUtil; other codes show it as
		// stored.
		if(ConfigUtil.getLanguage()==2){
			holder.folderName.setText(DateTimeUtil.parseFormat(timeList.get(position)));
		}else{
			holder.folderName.setText(timeList.get(position));
		}

		// A new grid adapter is built on every bind, so nothing from a previous row's adapter
		// carries over.
		final MediaAdapter mediaAdaper=new MediaAdapter(ownerFragment.getActivity());
		FileFilter fileFilter=new FileFilter() {	
			@Override
			public boolean accept(File file) {
				if(MySharedPreference.getBoolean(file.getAbsolutePath(), false)){
					return true;
				}else{
					return false;
				}
			}
		};

		daArrayList = this.fileMap.get(timeList.get(position));
		mediaAdaper.setData(daArrayList, media,loadImg,isdelect, COLLECTION_PAGE);
		// With global loading off, only the row at loadIndex is given data again with loading on,
		// and only if loadIndexImg is true.
		if((!loadImg)&&(loadIndex==position)){
			if(loadIndexImg){
				mediaAdaper.setData(daArrayList, media, loadIndexImg,
						isdelect, COLLECTION_PAGE);
			}
		}
		
		holder.fileGridView.setAdapter(mediaAdaper);
		holder.fileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v,int arg2, long arg3) {
				
				// Outside isdelect mode, a click flips the clicked item and keeps the fragment's
				// static count in step, e.g. selecting one more file moves fileSelectSum from 2 to
				// 3.
				if (!isdelect) {
					
					if(daArrayList!=null){
						for (int i = 0; i < mediaAdaper.dataList.size(); i++) {
							if (arg2 == i) {
								if (mediaAdaper.dataList.get(arg2).isSelect()) {
									mediaAdaper.dataList.get(arg2).setSelect(false);
									JVAlbumCollectionFragment.fileSelectSum--;
								} else {
									mediaAdaper.dataList.get(arg2).setSelect(true);
									JVAlbumCollectionFragment.fileSelectSum++;
								}
								
							}
						}
					}
				}
				
				mediaAdaper.notifyDataSetChanged();
				// Event 241 carries the selected count, with 1 when it equals the total file count
				// and 0 otherwise; it is sent in both modes.
				if (JVAlbumCollectionFragment.fileSelectSum == JVAlbumCollectionFragment.fileSum) {
					ownerFragment.onNotify(241, JVAlbumCollectionFragment.fileSelectSum, 1, null);
				} else {
					ownerFragment.onNotify(241, JVAlbumCollectionFragment.fileSelectSum, 0, null);
				}
				
				// In isdelect mode the click opens the file instead: recordings go to the video
				// player, other files to the image viewer, each with the folder, name, path and
				// the item's index in this row's grid.
				if(isdelect){
					
					if (mediaAdaper.dataList.get(arg2).isVideo()) {
						Intent intent = new Intent();
						intent.setClass(ownerFragment.getActivity(), JVVideoPlayActivity.class);
						intent.putExtra("FolderPath", mediaAdaper.dataList.get(arg2).getFolderpath());// 文件路径
						intent.putExtra("FolderName", mediaAdaper.dataList.get(arg2).getFilename());// 文件名
						intent.putExtra("COLLECTION_PAGE", COLLECTION_PAGE);
						intent.putExtra("FileUrl", mediaAdaper.dataList.get(arg2).getFilepath());// 文件路径
						// 文件在文件夹的位置
						intent.putExtra("FileIndex", arg2);
						intent.putExtra("isCollectionJump", true);
						ownerFragment.startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(ownerFragment.getActivity(), JVImageViewActivity.class);
						intent.putExtra("FolderPath", mediaAdaper.dataList.get(arg2).getFolderpath());// 文件路径
						intent.putExtra("FolderName", mediaAdaper.dataList.get(arg2).getFilename());// 文件名
						intent.putExtra("FileUrl", mediaAdaper.dataList.get(arg2).getFilepath());// 文件路径
						intent.putExtra("FileIndex", arg2);
						intent.putExtra("isCollectionJump", true);
						ownerFragment.startActivity(intent);
					}	
				}
				
			}
		});
		
		
		return convertView;
	}

	class FolderHolder{
		TextView folderName;
		MyGridView fileGridView;
	}
}
