/*
 * Shows the Intent's image paths as a swipeable pager, one AlbumDetailFragment per path, with a
 * 1-based counter. Tapping the background layout closes it. It sets no result, and the delete view
 * it looks up gets no click listener, so paths here can only be viewed.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.util.ArrayList;

public class ShowImageListDialogActivity extends BaseActivity {

    private int currentIndex = 0;
    private ArrayList<String> photoPaths;

    private DialogPhotoPagerAdapter pagerAdapter;

    private  TextView deleteView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow(false);


        setContentView(R.layout.image_viewpage_list_layout_dialog);
        photoPaths = new ArrayList<>();
        deleteView=findViewById(R.id.deleteTv);


        RelativeLayout showLayout = findViewById(R.id.showLayout);

        showLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();
            }
        });

        TextView numView = findViewById(R.id.numView);
        final ViewPager viewPager = findViewById(R.id.viewPager);

        // The Intent must carry "extra_photos"; a null list makes the contains call below throw.
        photoPaths = getIntent().getStringArrayListExtra("extra_photos");

        currentIndex = getIntent().getIntExtra("extra_current_item", 0);

        // Only the first entry equal to "000000" is removed before paging.
        if (photoPaths.contains("000000")) {
            photoPaths.remove("000000");
        }

        // For example, a start index of 0 with 4 paths shows "1/4".
        numView.setText((currentIndex + 1) + "/" + photoPaths.size());


        pagerAdapter = new DialogPhotoPagerAdapter(getSupportFragmentManager(), photoPaths);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the requested page; ViewPager clamps an out-of-range index to the valid pages.
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Follows the page at the left edge during a drag, so the counter can change
                // mid-swipe.
                currentIndex = i;
                numView.setText((currentIndex + 1) + "/" + photoPaths.size());
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



    }

    final class DialogPhotoPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fragmentManager;
        private ArrayList<String> photoPaths;

        public DialogPhotoPagerAdapter(FragmentManager fm, ArrayList<String> photoPaths) {
            super(fm);
            fragmentManager = fm;
            // Holds the activity's list itself, so the page count follows that list.
            this.photoPaths = photoPaths;
        }

        @Override
        public Fragment getItem(int position) {
            AlbumDetailFragment detailFragment = new AlbumDetailFragment();
            Bundle data = new Bundle();
            // The path goes to the fragment under "URL", the same key the other pager uses.
            data.putString("URL", photoPaths.get(position));
            detailFragment.setArguments(data);
            return detailFragment;

        }

        @Override
        public int getCount() {

            if (photoPaths != null) {
                return photoPaths.size();
            }

            return 0;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes the pager recreate every page whenever the adapter is notified of a change.
            return POSITION_NONE;
        }


    }




}
