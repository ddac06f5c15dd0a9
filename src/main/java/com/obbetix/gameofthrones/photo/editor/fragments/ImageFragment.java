/*
 * Shows one image file in a full-screen ImageView. newInstance stores a file path and a position
 * in the fragment's arguments, onCreate copies them into public fields, and onViewCreated decodes
 * the file at that path into the view. Keeping the values in the arguments bundle lets the system
 * restore them when it recreates the fragment.
 */
package com.obbetix.gameofthrones.photo.editor.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbetix.gameofthrones.photo.editor.R;

public class ImageFragment extends Fragment {

    public static final String ARG_IMAGE_PATH = "image_path";
    public static final String ARG_IMAGE_POSITION = "image_position";
    public String mPath;
    public int mPosition;

    public ImageFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment ImageFragment.
     */
    public static ImageFragment newInstance(int position, String path) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        Log.e("Path Passed", path);
        args.putString(ARG_IMAGE_PATH, path);
        args.putInt(ARG_IMAGE_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mPath stays null and mPosition stays 0.
        if (getArguments() != null) {
            mPath = getArguments().getString(ARG_IMAGE_PATH);
            mPosition = getArguments().getInt(ARG_IMAGE_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        // BitmapFactory.decodeFile loads the whole file and returns null if it cannot be decoded,
        // which leaves the ImageView blank.
        super.onViewCreated(v, savedInstanceState);
        ((ImageView) v.findViewById(R.id.iv_full_screen)).setImageBitmap(BitmapFactory.decodeFile(mPath));
    }

    /**
     * Returns the text after the last '.', so "/a/b/photo.jpg" gives "jpg". With no dot,
     * lastIndexOf gives -1 and the whole path is returned; "/a.b/file" gives "b/file".
     */
    public static String getFileExt(String filePath){
        return filePath.substring(filePath.lastIndexOf(".")+1, filePath.length());
    }
}
