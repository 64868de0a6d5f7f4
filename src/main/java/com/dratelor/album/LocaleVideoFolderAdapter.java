/*
 * Lists media folders as rows, each with a title and a grid of that folder's files, and routes
 * grid taps either to selection toggling or to opening a viewer. setData replaces the folder list
 * and sets the media kind and the isdelect flag that picks the tap behaviour. Per-file selection
 * state comes from the static fileMap of JVAlbumLocaleVideoFragment, keyed by folder absolute
 * path, and the running selected count lives in its static fileSelectSum, so this adapter and that
 * fragment share both. After each tap the fragment receives the count through onNotify code 209.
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

public class LocaleVideoFolderAdapter extends BaseAdapter {
    public ArrayList<File> folderList = new ArrayList<File>();
    public ArrayList<Filebean> daArrayList = new ArrayList<Filebean>();
    /**
     * When false, only the row at loadIndex may pass true to its grid, and only while loadIndexImg
     * is true.
     */
    private boolean loadImg = true;
    private boolean loadIndexImg = true;
    private int loadIndex = -1;
    public static int selectPlayerIndex = -1;
    public LayoutInflater inflater;
    public BaseFragment mContext = null;//Fragment
    private String media;
    private String name;
    private boolean isdelect;

    public LocaleVideoFolderAdapter(BaseFragment context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The old entries are cleared and the given ones copied in, so later changes to the caller's
     * list do not reach this adapter.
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

    public void setLoadImageIndex(int index, boolean loadImg) {
        this.loadIndexImg = loadImg;
        this.loadIndex = index;
    }

    class FolderHolder {
        TextView folderName;
        MyGridView fileGridView;
    }

    public int getCount() {
        if (folderList != null) {
            return folderList.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return folderList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row through its FolderHolder, then sets the title, the grid adapter and
     * the tap handling anew on every call.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FolderHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.mediafolder_item, null);
            holder = new FolderHolder();
            holder.folderName = (TextView) view.findViewById(R.id.foldername);
            holder.fileGridView = (MyGridView) view
                    .findViewById(R.id.filegridview);
            view.setTag(holder);

        } else {
            holder = (FolderHolder) view.getTag();
        }
        // With language setting 2 the folder name goes through DateTimeUtil.parseFormat; otherwise
        // it is shown as it is.
        if (ConfigUtil.getLanguage() == 2) {
            String time = folderList.get(position).getName();
            String s2 = DateTimeUtil.parseFormat(time);
            holder.folderName.setText(s2);
        } else {
            String result = folderList.get(position).getName();
            holder.folderName.setText(result);
        }

        // A new grid adapter is made on every call, so nothing from a recycled row's grid carries
        // over.
        final MediaAdapter mediaAdaper = new MediaAdapter(
                mContext.getActivity());
        final File fileArray[];
        // Video kinds show only files ending in .mp4; any other kind shows every entry of the
        // folder.
        if ("video".equalsIgnoreCase(media) || "downVideo".equalsIgnoreCase(media)) {
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname.getName().endsWith(".mp4"))
                        return true;
                    return false;
                }
            };
            fileArray = folderList.get(position).listFiles(filter);
        } else {
            fileArray = folderList.get(position).listFiles();
        }

        // An empty folder's row is hidden but still returned, so list positions stay aligned with
        // folderList.
        if (null == fileArray || fileArray.length == 0) {
            holder.folderName.setVisibility(View.GONE);
            holder.fileGridView.setVisibility(View.GONE);
            return view;
        }
        holder.folderName.setVisibility(View.VISIBLE);
        holder.fileGridView.setVisibility(View.VISIBLE);

        final String folderPath = folderList.get(position).getAbsolutePath();
        if (ConfigUtil.getLanguage() == 2) {

            name = DateTimeUtil.parseFormat(folderList.get(position).getName());
        } else {
            name = folderList.get(position).getName();
        }

        // daArrayList is replaced by the shared list for this folder and may be null when fileMap
        // has no entry for the path.
        daArrayList = JVAlbumLocaleVideoFragment.fileMap.get(folderPath);

        mediaAdaper.setData(daArrayList, media, fileArray, loadImg, isdelect);
        // Example: with loadImg false, loadIndex 2 and loadIndexImg true, row 2 is given true and
        // every other row keeps false.
        if (!loadImg) {
            if (loadIndex == position && loadIndexImg) {
                mediaAdaper.setData(daArrayList, media, fileArray, loadIndexImg, isdelect);
            }
        }
        holder.fileGridView.setAdapter(mediaAdaper);


        holder.fileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // This position is the item index inside the grid, not the row; with isdelect
                // false the matching entry's select flag flips and fileSelectSum moves by one.
                if (!isdelect) {
                    daArrayList = JVAlbumLocaleVideoFragment.fileMap.get(folderPath);
                    mediaAdaper.setData(daArrayList, media, fileArray, loadImg, isdelect);
                    if (null != daArrayList) {
                        for (int i = 0; i < daArrayList.size(); i++) {
                            if (position == i) {
                                if (daArrayList.get(i).isSelect()) {
                                    daArrayList.get(i).setSelect(false);
                                    JVAlbumLocaleVideoFragment.fileSelectSum -= 1;
                                } else {
                                    daArrayList.get(i).setSelect(true);
                                    JVAlbumLocaleVideoFragment.fileSelectSum += 1;
                                }
                            }
                        }


                    }
                }

                mediaAdaper.notifyDataSetChanged();
                // arg2 is 1 when the shared count equals JVAlbumLocaleVideoFragment.fileSum and 0
                // otherwise.
                if (JVAlbumLocaleVideoFragment.fileSelectSum == JVAlbumLocaleVideoFragment.fileSum) {
                    mContext.onNotify(209, JVAlbumLocaleVideoFragment.fileSelectSum, 1, null);
                } else {
                    mContext.onNotify(209, JVAlbumLocaleVideoFragment.fileSelectSum, 0, null);
                }

                if ("image".equalsIgnoreCase(media)) {
                    if (isdelect) {

                        Intent intent = new Intent();
                        intent.setClass(mContext.getActivity(),
                                JVImageViewActivity.class);
                        intent.putExtra("FolderPath", folderPath);
                        // The title passed on is characters 32 to 41 of the tapped file's name.
                        String resultTime = mediaAdaper.dataList.get(position).getFilename().substring(32, 42);
                        intent.putExtra("FolderName", resultTime);
                        // JVImageViewActivity uses this grid index as an index into its own
                        // listing of the same folder.
                        intent.putExtra("FileIndex", position);
                        mContext.startActivity(intent);
                    }
                } else if ("video".equalsIgnoreCase(media) || "downVideo".equalsIgnoreCase(media)) {
                    if (isdelect) {
                        Intent intent = new Intent();
                        intent.setClass(mContext.getActivity(),
                                JVVideoPlayActivity.class);
                        intent.putExtra("FolderPath", folderPath);
                        // The player receives the same folder path, name slice and grid index as
                        // the image viewer does.
                        String resultTime = mediaAdaper.dataList.get(position).getFilename().substring(32, 42);
                        intent.putExtra("FolderName", resultTime);
                        intent.putExtra("FileIndex", position);
                        mContext.startActivity(intent);
                    }


                }

            }

        });
        return view;
    }

}
