/*
 * Shows a list of image paths as a swipeable pager and lets the user delete entries. The paths and
 * the start index come from the launching Intent, and each page is an AlbumDetailFragment that
 * receives its path under "URL". The adapter shares the activity's list, so removing from that
 * list and notifying the adapter removes the page. The edited list is returned as "preview_result"
 * from the back button and after each delete. Tapping the background layout finishes without
 * setting a new result.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.xiaoxiangPassenger.R;
import com.draratra.xiaoxiangPassenger.utils.BaseActivity;

import java.util.ArrayList;

public class ShowImageListActivity extends BaseActivity {

    /**
     * Index of the page the delete action removes; it is updated while the user drags.
     */
    int currentIndex = 0;
    ArrayList<String> photoPaths;

    PhotoPagerAdapter pagerAdapter;

    private TextView deleteView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow(false);


        setContentView(R.layout.image_viewpage_list_layout);
        photoPaths = new ArrayList<>();
        deleteView = findViewById(R.id.deleteTv);


        RelativeLayout showLayout = findViewById(R.id.showLayout);

        showLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView numView = findViewById(R.id.numView);
        final ViewPager viewPager = findViewById(R.id.viewPager);

        // The Intent must carry "extra_photos"; without it the list is null and the next line
        // throws.
        photoPaths = getIntent().getStringArrayListExtra("extra_photos");

        currentIndex = getIntent().getIntExtra("extra_current_item", 0);

        // ArrayList.remove(Object) drops only the first entry equal to "000000", so that entry
        // never becomes a page.
        if (photoPaths.contains("000000")) {
            photoPaths.remove("000000");
        }

        RelativeLayout title = findViewById(R.id.title);

        ImageButton back = findViewById(R.id.back);



        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns the list as it stands, including any deletions made so far.
                intent.putExtra("preview_result", photoPaths);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // The title bar shows only when the caller passes is_show_delete as true; otherwise GONE
        // removes its space.
        if (getIntent().getBooleanExtra("is_show_delete", false)) {
            title.setVisibility(View.VISIBLE);

        } else {
            title.setVisibility(View.GONE);


        }
        // The counter is 1-based; index 2 of 5 paths shows "3/5".
        numView.setText((currentIndex + 1) + "/" + photoPaths.size());


        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), photoPaths);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // During a drag, onPageScrolled reports the page at the left edge, so currentIndex
                // and the counter can change before a swipe settles.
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


        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new AlertDialog.Builder(ShowImageListActivity.this)
                        .setTitle("确认删除")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // remove(int) deletes by position, and the adapter sees the change
                                // because it holds this same list.
                                photoPaths.remove(currentIndex);
                                // getItemPosition returns POSITION_NONE, so this call makes the
                                // pager rebuild its pages from the shortened list.
                                pagerAdapter.notifyDataSetChanged();

                                Intent intent = new Intent();
                                // The result is reset after every delete, so leaving by any path
                                // afterwards still reports the edited list.
                                intent.putExtra("preview_result", photoPaths);
                                setResult(RESULT_OK, intent);
                                if (photoPaths.size() == 0) {
                                    // Once the last path is gone, the activity leaves through
                                    // onBackPressed, with the result already set just above.
                                    onBackPressed();
                                }
                                return;
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                })
                        .show();


            }
        });


    }

    final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager fragmentManager;
        /**
         * The same list object as the activity's, not a copy, which is what makes deletions
         * visible here.
         */
        private ArrayList<String> photoPaths;

        public PhotoPagerAdapter(FragmentManager fm, ArrayList<String> photoPaths) {
            super(fm);
            fragmentManager = fm;
            this.photoPaths = photoPaths;
        }

        @Override
        public Fragment getItem(int position) {
            AlbumDetailFragment detailFragment = new AlbumDetailFragment();
            Bundle data = new Bundle();
            // Each page fragment gets only its path, under the "URL" key.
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
            // POSITION_NONE marks every existing page as changed, so after a removal the pager
            // does not keep a fragment for a path that is gone.
            return POSITION_NONE;
        }


    }


}
