/*
 * Builds the referral-code screen of the login flow. onCreateView inflates the layout, looks up
 * each required child view in a fixed order and packs them into a ReferralCodeBinding. If a view
 * is missing, it throws a NullPointerException that names the first missing view. onViewCreated
 * then uses that binding to attach a ReferralCodeClickListener to the confirm and skip buttons and
 * to observe the view model's emailError. The LoginViewModel comes from the activity's
 * ViewModelStore through the two nested providers, so other fragments of the same activity that
 * request it this way get the same instance.
 */
package com.lanbevia.coinmining.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bindings.LayoutProgressBinding;
import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import callbacks.ProxyRunner;

import checks.NullChecks;

import com.lanbevia.coinmining.R;
import com.lanbevia.coinmining.viewModels.LoginViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Lazy;

import livedata.TransactionsLiveData;

import internals.BaseLambda;
import internals.KotlinClassLookup;

import bindings.ReferralCodeBinding;

import loginsupport.NewsDetailObserver;
import loginsupport.ReferralCodeClickListener;

public final class ReferralCodeFragment extends Fragment {

   public static final int INITIAL_STATE;
   static {
      INITIAL_STATE = 0;
   }

   /**
    * Assigned in onCreateView. onViewCreated reads it and fails through
    * NullChecks.throwUninitialized if it is still null, so it must be set before onViewCreated
    * runs.
    */
   public ReferralCodeBinding binding;
   // LoginViewModel shared with the hosting activity
   public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
           this,
           KotlinClassLookup.forClass(LoginViewModel.class),
           new ViewModelStoreProvider(this),
           () -> requireActivity().getDefaultViewModelCreationExtras(),
           new ViewModelFactoryProvider(this)
   );

   /**
    * The first call creates or fetches the LoginViewModel through the lazy delegate. Because the
    * providers call requireActivity, this works only while the fragment is attached to an
    * activity.
    */
   public final LoginViewModel getViewModel() {
      return (LoginViewModel)this.viewModelDelegate.getValue();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      NullChecks.checkParameterNotNull(inflater, "inflater");
      View root = inflater.inflate(R.layout.fragment_referral_code, container, false);
      // idx always holds the ID of the lookup about to be tried, so when a lookup returns null the
      // nesting ends with idx naming that view. For example, if code_input is found but
      // confirm_code_btn is not, idx is R.id.confirm_code_btn and the exception names that
      // resource.
      int idx = R.id.code_input;
      TextInputLayout codeInput = ViewBindings.findChildViewById(root, R.id.code_input);
      if (codeInput != null) {
         idx = R.id.confirm_code_btn;
         MaterialButton confirmCodeBtn = ViewBindings.findChildViewById(root, R.id.confirm_code_btn);
         if (confirmCodeBtn != null) {
            idx = R.id.image_end;
            Guideline imageEnd = ViewBindings.findChildViewById(root, R.id.image_end);
            if (imageEnd != null) {
               idx = R.id.image_start;
               Guideline imageStart = ViewBindings.findChildViewById(root, R.id.image_start);
               if (imageStart != null) {
                  idx = R.id.invite_description;
                  TextView inviteDescription = ViewBindings.findChildViewById(root, R.id.invite_description);
                  if (inviteDescription != null) {
                     idx = R.id.progress_layout;
                     View progressView = ViewBindings.findChildViewById(root, R.id.progress_layout);
                     if (progressView != null) {
                        // The included progress layout is cast to ConstraintLayout, so a different
                        // root type there raises ClassCastException rather than the missing-view
                        // error.
                        ConstraintLayout progressRoot = (ConstraintLayout)progressView;
                        LayoutProgressBinding progressBinding = new LayoutProgressBinding(progressRoot, progressRoot);
                        idx = R.id.referral_image;
                        ImageView referralImage = ViewBindings.findChildViewById(root, R.id.referral_image);
                        if (referralImage != null) {
                           idx = R.id.sign_up_label;
                           TextView signUpLabel = ViewBindings.findChildViewById(root, R.id.sign_up_label);
                           if (signUpLabel != null) {
                              idx = R.id.skip_btn;
                              MaterialButton skipBtn = ViewBindings.findChildViewById(root, R.id.skip_btn);
                              if (skipBtn != null) {
                                 // Reached only when all nine child lookups succeeded. The
                                 // inflated root itself must also be a ConstraintLayout for this
                                 // cast.
                                 ConstraintLayout rootLayout = (ConstraintLayout)root;
                                 this.binding = new ReferralCodeBinding(rootLayout, codeInput, confirmCodeBtn, imageEnd, imageStart, inviteDescription, progressBinding, referralImage, signUpLabel, skipBtn);
                                 NullChecks.checkExpressionNotNull(rootLayout, "binding.root");
                                 return rootLayout;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric ID left in idx into its resource name for the message.
      String resourceName = root.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      NullChecks.checkParameterNotNull(view, "view");
      TransactionsLiveData emailError = this.getViewModel().emailError;
      LifecycleOwner owner = this.getViewLifecycleOwner();
      NullChecks.checkExpressionNotNull(owner, "viewLifecycleOwner");

      // The observer is bound to the view lifecycle owner, which ties it to the current view, the
      // same lifetime as the binding it works with.
      emailError.observe(owner, new NewsDetailObserver(this));

      ReferralCodeBinding currentBinding = this.binding;
      if (currentBinding == null) {
         NullChecks.throwUninitialized("binding");
         // throw null ends the branch for the compiler. If it is ever reached, Java raises a
         // NullPointerException.
         throw null;
      }
      // Both buttons use ReferralCodeClickListener with this fragment and a different integer
      // argument. How each value is handled is decided inside that class.
      currentBinding.confirmCodeBtn.setOnClickListener(new ReferralCodeClickListener(this, 0));

      ReferralCodeBinding nextBinding = this.binding;
      if (nextBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      nextBinding.skipBtn.setOnClickListener(new ReferralCodeClickListener(this, 1));
   }

   /**
    * Hands the activity's ViewModelStore to createViewModelLazy, which scopes the LoginViewModel
    * to the activity rather than to this fragment.
    */
   public static final class ViewModelStoreProvider extends BaseLambda implements ProxyRunner {
      public final Fragment fragment;

      public ViewModelStoreProvider(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public Object invoke() {
         ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
         NullChecks.checkReturnNotNull(store, "requireActivity().viewModelStore");
         return store;
      }
   }

   /**
    * Supplies the activity's default factory, which builds the LoginViewModel when the store holds
    * none yet.
    */
   public static final class ViewModelFactoryProvider extends BaseLambda implements ProxyRunner {
      public final Fragment fragment;

      public ViewModelFactoryProvider(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public Object invoke() {
         ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();

         NullChecks.checkReturnNotNull(factory, "requireActivity().defaultViewModelProviderFactory");
         return factory;
      }
   }
}
