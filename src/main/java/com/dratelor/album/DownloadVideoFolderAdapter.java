/*
 * Shows folders of downloaded media as a list, each row a folder heading above a nested grid of
 * that folder's files. For each row, getView lists the folder's files, keeping only .mp4 files for
 * "video" and "downVideo" media, and hides rows whose folder has no files. It then gives the files
 * and the selection beans stored in JVAlbumDownloadVideoFragment.fileMap under the folder's
 * absolute path to a new MediaAdapter. Tapping a grid cell either toggles that bean's selection
 * and adjusts the fragment's static fileSelectSum, or opens an image viewer or video player,
 * depending on isdelect. setData should run before rows are bound, since media and isdelect decide
 * both the file filter and what a tap does.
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
import com.dratelor.bean.Filebean;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.DateTimeUtil;
import com.dratelor.view.MyGridView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class DownloadVideoFolderAdapter extends BaseAdapter {
    public BaseFragment mContext;
    /**
     * Folders shown one per row; setData empties this list and refills it from the caller's list
     * instead of keeping the caller's reference.
     */
    public ArrayList<File> folderList = new ArrayList<File>();
    /**
     * Beans of whichever folder was last bound or tapped; every row writes this one field, so it
     * only reflects the latest row.
     */
    public ArrayList<Filebean> daArrayList = new ArrayList<Filebean>();
    public static int selectPlayerIndex = -1;
    private boolean isdelect;
    private String media;

    class FolderHolder {
        TextView folderName;
        MyGridView fileGridView;
    }

    private String name;
    public LayoutInflater inflater;
    private boolean loadImg = true;
    /**
     * loadIndex and loadIndexImg let a single row load thumbnails while loadImg is false for every
     * other row.
     */
    private int loadIndex = -1;
    private boolean loadIndexImg = true;

    public DownloadVideoFolderAdapter(BaseFragment mContext) {
        this.mContext = mContext;
        inflater = (LayoutInflater) mContext.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Copying into the existing list means later changes to the caller's list do not reach the
     * adapter.
     */
    public void setData(String media, ArrayList<File> folderList, boolean isdelect) {
        if (this.folderList != null) {
            this.folderList.clear();
        }
        this.folderList.addAll(folderList);
        this.media = media;
        this.isdelect = isdelect;
    }

    public void setLoadImage(boolean loadImg) {
        this.loadImg = loadImg;
    }

    public void setLoadImageIndex(int index, boolean loadIndex) {
        this.loadIndexImg = loadIndex;
        this.loadIndex = index;
    }

    public int getCount() {
        if (folderList != null)
            return folderList.size();
        else
            return 0;
    }

    public Object getItem(int position) {
        return folderList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one folder row, reusing the holder kept in the view's tag when Android hands back a
     * recycled row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        final FolderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mediafolder_item, null);
            holder = new FolderHolder();
            holder.folderName = (TextView) convertView.findViewById(R.id.foldername);
            holder.fileGridView = (MyGridView) convertView.findViewById(R.id.filegridview);
            convertView.setTag(holder);
        } else {
            holder = (FolderHolder) convertView.getTag();
        }

        // Language code 2 shows the folder name reformatted through DateTimeUtil.parseFormat;
        // other languages show the raw folder name.
        if (ConfigUtil.getLanguage() == 2) {
            holder.folderName.setText(DateTimeUtil.parseFormat(folderList.get(position).getName()));
        } else {
            holder.folderName.setText(folderList.get(position).getName());
        }

        // A new grid adapter is made on every bind, and the tap listener below captures this
        // instance together with folderPath and fileArray.
        final MediaAdapter mediaAdaper = new MediaAdapter(mContext.getActivity());
        File[] fileArray;
        if ("video".equalsIgnoreCase(media) || "downVideo".equalsIgnoreCase(media)) {
            // only .mp4 files are listed for videos
            FileFilter fileFilter = new FileFilter() {

                @Override
                public boolean accept(File file) {
                    boolean flag = false;
                    String nodeName = file.getName();
                    if (nodeName.endsWith(".mp4")) {
                        flag = true;
                    }
                    return flag;
                }
            };
            fileArray = folderList.get(position).listFiles(fileFilter);
        } else {
            fileArray = folderList.get(position).listFiles();
        }
        // File.listFiles returns null when the path is not a readable directory; a null or empty
        // result collapses both views while the row keeps its list position.
        if (fileArray == null || fileArray.length == 0) {
            holder.folderName.setVisibility(View.GONE);
            holder.fileGridView.setVisibility(View.GONE);
            return convertView;
        }
        holder.folderName.setVisibility(View.VISIBLE);
        holder.fileGridView.setVisibility(View.VISIBLE);
        final String folderPath = folderList.get(position).getAbsolutePath();
        // The map lookup may return null, in which case MediaAdapter receives null beans and taps
        // toggle nothing.
        daArrayList = JVAlbumDownloadVideoFragment.fileMap.get(folderPath);
        if (ConfigUtil.getLanguage() == 2) {
            name = DateTimeUtil.parseFormat(folderList.get(position).getName());
        } else {
            name = folderList.get(position).getName();
        }

        mediaAdaper.setData(daArrayList, media, fileArray, loadImg, isdelect);
        // Example: with loadImg false, loadIndex 3 and loadIndexImg true, row 3 is set up again
        // with image loading on, while other rows stay with it off.
        if (!loadImg && loadIndex == position) {
            if (loadIndexImg) {
                mediaAdaper.setData(daArrayList, media, fileArray, loadIndexImg, isdelect);
            }
        }

        holder.fileGridView.setAdapter(mediaAdaper);
        holder.fileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View arg1, final int position2, long arg3) {

                // The beans are fetched again at tap time, so the toggle works on the current list
                // for this folder. Only the bean at the tapped index flips, and fileSelectSum
                // moves by one in the matching direction.
                if (!isdelect) {
                    daArrayList = JVAlbumDownloadVideoFragment.fileMap.get(folderPath);
                    mediaAdaper.setData(daArrayList, media, fileArray, loadImg, isdelect);
                    if (daArrayList != null) {
                        for (int i = 0; i < daArrayList.size(); i++) {
                            if (position2 == i) {
                                if (daArrayList.get(i).isSelect() == true) {
                                    daArrayList.get(i).setSelect(false);
                                    JVAlbumDownloadVideoFragment.fileSelectSum--;
                                } else {
                                    daArrayList.get(i).setSelect(true);
                                    JVAlbumDownloadVideoFragment.fileSelectSum++;
                                }
                            }
                        }
                    }
                }
                mediaAdaper.notifyDataSetChanged();
                // The third argument is 1 when every file is selected, for example fileSum 5 and
                // fileSelectSum 5; otherwise it is 0.
                if (JVAlbumDownloadVideoFragment.fileSelectSum == JVAlbumDownloadVideoFragment.fileSum) {
                    mContext.onNotify(225, JVAlbumDownloadVideoFragment.fileSelectSum, 1, null);
                } else {
                    mContext.onNotify(225, JVAlbumDownloadVideoFragment.fileSelectSum, 0, null);
                }
                // Viewers open only when isdelect is true, after the notification above has
                // already been sent.
                if ("image".equalsIgnoreCase(media)) {
                    if (isdelect) {
                        Intent intent = new Intent();
                        intent.setClass(mContext.getActivity(), JVImageViewActivity.class);
                        intent.putExtra("FolderPath", folderPath); // 文件夹路径
                        // Passes characters 36 up to 46 of the tapped file's name, so that name
                        // must be at least 46 characters long.
                        intent.putExtra("FolderName", mediaAdaper.dataList.get(position2).getFilename().substring(36, 46)); // 文件夹名称
                        intent.putExtra("FileIndex", position2); // 点击的图片索引
                        mContext.startActivity(intent);
                    }
                } else if ("video".equalsIgnoreCase(media) || "downVideo".equalsIgnoreCase(media)) {
                    if (isdelect) {
                        Intent intent = new Intent();
                        // Video taps pass the same folder path, name slice and index to the player
                        // as image taps pass to the viewer.
                        intent.setClass(mContext.getActivity(), JVVideoPlayActivity.class);
                        intent.putExtra("FolderPath", folderPath); // 文件夹路径
                        intent.putExtra("FolderName", mediaAdaper.dataList.get(position2).getFilename().substring(36, 46)); // 文件夹名称
                        intent.putExtra("FileIndex", position2); // 点击的文件索引
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

}
