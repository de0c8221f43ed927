/*
 * Supplies four pages to a view pager, each with a fragment and a title from the picture, Albums,
 * story and video string resources at the same index. FragmentStatePagerAdapter may destroy
 * off-screen fragments and keep only their saved state, calling getItem again to rebuild them.
 */
package com.lanbetec.image.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanbetec.image.R;
import com.lanbetec.image.activity.PictureFragment;
import com.lanbetec.image.fragment.ImagesFragment;
import com.lanbetec.image.fragment.StoryFragment;
import com.lanbetec.image.fragment.VideoFolder;

/**
 * Provides the appropriate {@link Fragment} for a view pager.
 */
public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;

    public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; positions past 3 return null, which getCount keeps
        // the pager from asking for.
        if (position == 0) {
            return new PictureFragment();
        } else if (position == 1) {
            return new ImagesFragment();
        } else if (position == 2) {
            return new StoryFragment();
        } else if (position == 3) {
            return new VideoFolder();
        }else{
            return null;
        }

    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; adding a page means extending all
        // three.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        switch (position) {
            case 0:
                return mContext.getString(R.string.picture);
            case 1:
                return mContext.getString(R.string.Albums);
            case 2:
              return mContext.getString(R.string.story);
            case 3:
                return mContext.getString(R.string.video);
            default:
                return null;
        }
    }
}
