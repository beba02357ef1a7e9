/*
 * Builds the sign-up screen and keeps its button tied to email and password validation.
 * onCreateView binds eight child views into a SignUpBinding, or fails with the name of the first
 * missing one. onViewCreated runs once per created view and attaches the click listener and
 * InputValidation's text watchers. onResume runs each time the fragment returns to the foreground
 * and reapplies setupEmailInput, setupPasswordInput and updateSignUpButton to the same three
 * views. On first display onViewCreated runs before onResume, so the watchers exist before the
 * button state is first refreshed.
 */
package com.lanbevia.coinmining.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import callbacks.ProxyRunner;

import checks.NullChecks;

import com.lanbevia.coinmining.R;
import com.lanbevia.coinmining.viewModels.LoginViewModel;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Lazy;

import internals.BaseLambda;
import internals.KotlinClassLookup;

import bindings.SignUpBinding;

import loginsupport.ButtonClickListener;

import validation.InputValidation;

public final class SignUpFragment extends Fragment {

   public static final int INITIAL_STATE;
   static {
      INITIAL_STATE = 0;
   }

   /**
    * Assigned in onCreateView. onResume and onViewCreated both read it and fail through
    * NullChecks.throwUninitialized if it is null, so a view must have been created before either
    * of them runs.
    */
   public SignUpBinding binding;

   // LoginViewModel shared with the hosting activity
   public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
           this, KotlinClassLookup.forClass(LoginViewModel.class), new ViewModelStoreProvider(this), () -> requireActivity().getDefaultViewModelCreationExtras(), new ViewModelFactoryProvider(this)
   );

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      NullChecks.checkParameterNotNull(inflater, "inflater");
      View root = inflater.inflate(R.layout.fragment_sign_up, container, false);

      // idx holds the ID of the lookup in progress, so the exception names the first view not
      // found. For example, if the guidelines are present but nba_image is missing, the message
      // names nba_image.
      int idx = R.id.email_input;
      TextInputLayout emailInput = ViewBindings.findChildViewById(root, R.id.email_input);

      if (emailInput != null) {
         idx = R.id.image_end;
         Guideline imageEnd = ViewBindings.findChildViewById(root, R.id.image_end);
         if (imageEnd != null) {
            idx = R.id.image_start;
            Guideline imageStart = ViewBindings.findChildViewById(root, R.id.image_start);
            if (imageStart != null) {
               idx = R.id.nba_image;
               ImageView nbaImage = ViewBindings.findChildViewById(root, R.id.nba_image);
               if (nbaImage != null) {
                  idx = R.id.password_input;
                  TextInputLayout passwordInput = ViewBindings.findChildViewById(root, R.id.password_input);
                  if (passwordInput != null) {
                     idx = R.id.sign_up_btn;
                     Button signUpBtn = ViewBindings.findChildViewById(root, R.id.sign_up_btn);
                     if (signUpBtn != null) {
                        idx = R.id.sign_up_desc;
                        TextView signUpDesc = ViewBindings.findChildViewById(root, R.id.sign_up_desc);
                        if (signUpDesc != null) {
                           idx = R.id.sign_up_label;
                           TextView signUpLabel = ViewBindings.findChildViewById(root, R.id.sign_up_label);

                           if (signUpLabel != null) {
                              // Reached only when all eight lookups succeeded. The inflated root
                              // must also be a ConstraintLayout for this cast.
                              ConstraintLayout rootLayout = (ConstraintLayout)root;
                              this.binding = new SignUpBinding(rootLayout, emailInput, imageEnd, imageStart, nbaImage, passwordInput, signUpBtn, signUpDesc, signUpLabel);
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

      // getResourceName turns the numeric ID left in idx into a readable resource name for the
      // message.
      String resourceName = root.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * The setup runs again on every resume, so the inputs and button are refreshed from the fields'
    * current contents, for example when the user comes back with text still entered.
    */
   @Override
   public void onResume() {
      super.onResume();

      SignUpBinding emailBinding = this.binding;
      if (emailBinding == null) {
         NullChecks.throwUninitialized("binding");
         // throw null ends the branch for the compiler. If it is reached, Java raises a
         // NullPointerException.
         throw null;
      }
      TextInputLayout emailInput = emailBinding.emailInput;
      NullChecks.checkExpressionNotNull(emailInput, "binding.emailInput");
      SignUpBinding passwordBinding = this.binding;
      if (passwordBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      TextInputLayout passwordInput = passwordBinding.passwordInput;
      NullChecks.checkExpressionNotNull(passwordInput, "binding.passwordInput");
      SignUpBinding buttonBinding = this.binding;
      if (buttonBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      Button signUpBtn = buttonBinding.signUpBtn;
      NullChecks.checkExpressionNotNull(signUpBtn, "binding.signUpBtn");

      InputValidation.setupEmailInput(emailInput);
      InputValidation.setupPasswordInput(passwordInput);
      // Called after both inputs are set up, so the button state is computed from the email and
      // password fields together.
      InputValidation.updateSignUpButton(emailInput, passwordInput, signUpBtn);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      NullChecks.checkParameterNotNull(view, "view");

      SignUpBinding clickBinding = this.binding;
      if (clickBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      // The click behaviour is defined by ButtonClickListener, which receives this fragment.
      clickBinding.signUpBtn.setOnClickListener(new ButtonClickListener(this));

      SignUpBinding emailBinding = this.binding;
      if (emailBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      TextInputLayout emailInput = emailBinding.emailInput;
      NullChecks.checkExpressionNotNull(emailInput, "binding.emailInput");
      SignUpBinding passwordBinding = this.binding;
      if (passwordBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      TextInputLayout passwordInput = passwordBinding.passwordInput;
      NullChecks.checkExpressionNotNull(passwordInput, "binding.passwordInput");
      SignUpBinding buttonBinding = this.binding;
      if (buttonBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      Button signUpBtn = buttonBinding.signUpBtn;
      NullChecks.checkExpressionNotNull(signUpBtn, "binding.signUpBtn");

      // Watchers are attached only here and not in onResume(), so running onResume() again adds
      // no extra watchers.
      InputValidation.attachTextWatchers(emailInput, passwordInput, signUpBtn);
   }

   /**
    * Hands the activity's ViewModelStore to createViewModelLazy, which scopes the LoginViewModel
    * to the activity.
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
    * Supplies the activity's default factory, which builds the LoginViewModel when the activity's
    * store holds none yet.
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
