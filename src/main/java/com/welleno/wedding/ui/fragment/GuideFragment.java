/*
 * Shows one onboarding page whose background is the resource id passed in the arguments. Only the
 * start3 page shows a button that saves a first-install flag, opens WebActivity and finishes the
 * host activity.
 */
package com.welleno.wedding.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welleno.wedding.R;
import com.welleno.wedding.ui.activity.WebActivity;
import com.welleno.wedding.utils.SharedDataTool;

public class GuideFragment extends Fragment {

    private int imageId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_guide, container, false);
        // The "type" argument exists only when the fragment is built through setType.
        imageId = getArguments().getInt("type");
        Button toStartBtn = layout.findViewById(R.id.toStartBtn);
        layout.setBackgroundResource(imageId);
        // Only the last guide page shows the start button
        if (imageId == R.mipmap.start3) {
            toStartBtn.setVisibility(View.VISIBLE);
            toStartBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is written before navigating away.
                    SharedDataTool.setBoolean(getActivity(), "isNotFirstInstall", true);
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    startActivity(intent);
                    // Finishing the host drops the guide from the back stack, so Back from
                    // WebActivity cannot return here.
                    getActivity().finish();
                }
            });
        }
        return layout;
    }

    /**
     * Factory that stores the background resource id under "type", the key onCreateView reads.
     */
    public static GuideFragment setType(int type) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }
}
