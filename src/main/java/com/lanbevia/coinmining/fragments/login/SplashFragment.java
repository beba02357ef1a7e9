/*
 * Inflates the splash layout and checks that its three guidelines and logo image are present
 * before returning the ConstraintLayout root. The fragment keeps no view model and no binding.
 */
package com.lanbevia.coinmining.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import checks.NullChecks;

import com.lanbevia.coinmining.R;

public final class SplashFragment extends Fragment {

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      NullChecks.checkParameterNotNull(inflater, "inflater");
      View root = inflater.inflate(R.layout.fragment_splash, container, false);
      // idx names the lookup in progress, so a missing view is reported by name. For example, if
      // the three guidelines are found but the logo is not, the message names the logo resource.
      int idx = R.id.image_end;
      Guideline imageEnd = ViewBindings.findChildViewById(root, R.id.image_end);

      if (imageEnd != null) {
         idx = R.id.image_start;
         Guideline imageStart = ViewBindings.findChildViewById(root, R.id.image_start);
         if (imageStart != null) {
            idx = R.id.image_top;
            Guideline imageTop = ViewBindings.findChildViewById(root, R.id.image_top);

            if (imageTop != null) {
               idx = R.id.logo;
               ImageView logo = ViewBindings.findChildViewById(root, R.id.logo);
               if (logo != null) {
                  // All four lookups succeeded. The found views are only checked and not stored,
                  // and the root must be a ConstraintLayout for this cast.
                  ConstraintLayout rootLayout = (ConstraintLayout)root;
                  NullChecks.checkExpressionNotNull(rootLayout, "binding.root");
                  return rootLayout;
               }
            }
         }
      }

      String resourceName = root.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
