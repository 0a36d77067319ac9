/*
 * Fragment page that inflates the common layout, keeps the image found inside its drag layout, and
 * registers itself as that drag layout's go-to-detail listener.
 */
package com.draratra.xiaoxiangPassenger.widget.viewpager_transition;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draratra.xiaoxiangPassenger.R;

public class CommonFragment extends Fragment implements DragLayout.OnGotoDetailListener {

    public CommonFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the inflated root comes back unattached and the container adds
        // it itself.
        View rootView = inflater.inflate(R.layout.fragment_common,null);
        DragLayout dragLayout = (DragLayout) rootView.findViewById(R.id.drag_layout);
        // The image is searched for under the drag layout only, not the whole root.
        imageView = (ImageView) dragLayout.findViewById(R.id.image);
        dragLayout.setGotoDetailListener(this);
        return rootView;
    }

    private ImageView imageView;
}
