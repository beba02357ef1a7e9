/*
 * Shows the reset-password screen and ties the reset button's enabled state to
 * InputValidation.isValidEmail on the email text. onCreateView binds the email input, reset button
 * and description into a NewsDetailBinding. onViewCreated sets the button state once from the
 * current text. A TextWatcher then recomputes it after every edit and also sets or clears the
 * input's error message. Clicks on the reset button go to a ButtonClickListener that receives this
 * fragment. A lazily created LoginViewModel is scoped to the activity through the two nested
 * providers.
 */
package com.lanbevia.coinmining.fragments.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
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

import layouts.NewsDetailBinding;

import loginsupport.ButtonClickListener;

import validation.InputValidation;

public final class ResetPasswordFragment extends Fragment {

   public static final int INITIAL_STATE;
   static {
      INITIAL_STATE = 0;
   }
   /**
    * Assigned in onCreateView and read by onViewCreated and the text watcher. The watcher reads
    * this field on each edit instead of a captured copy, so it always uses the binding the
    * fragment holds at that moment.
    */
   public NewsDetailBinding binding;

   // LoginViewModel shared with the hosting activity
   public final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
           this,
           KotlinClassLookup.forClass(LoginViewModel.class),
           new ViewModelStoreProvider(this),
           () -> requireActivity().getDefaultViewModelCreationExtras(),
           new ViewModelFactoryProvider(this)
   );

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      NullChecks.checkParameterNotNull(inflater, "inflater");
      View root = inflater.inflate(R.layout.fragment_reset_password, container, false);

      // idx tracks the ID being looked up, so the exception after the nesting names the first
      // missing view. For example, with email_input present but reset_button missing, the message
      // names reset_button.
      int idx = R.id.email_input;
      TextInputLayout emailInput = ViewBindings.findChildViewById(root, R.id.email_input);
      if (emailInput != null) {
         idx = R.id.reset_button;
         Button resetButton = ViewBindings.findChildViewById(root, R.id.reset_button);
         if (resetButton != null) {
            idx = R.id.reset_password_desc;
            TextView resetPasswordDesc = ViewBindings.findChildViewById(root, R.id.reset_password_desc);
            if (resetPasswordDesc != null) {
               // The root is cast to ConstraintLayout, so a layout with another root type fails
               // here with ClassCastException.
               this.binding = new NewsDetailBinding((ConstraintLayout)root, emailInput, resetButton, resetPasswordDesc);
               ConstraintLayout rootLayout = this.binding.getRoot();
               NullChecks.checkExpressionNotNull(rootLayout, "binding.root");
               return rootLayout;
            }
         }
      }

      String resourceName = root.getResources().getResourceName(idx);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      NullChecks.checkParameterNotNull(view, "view");

      NewsDetailBinding currentBinding = this.binding;
      if (currentBinding == null) {
         NullChecks.throwUninitialized("binding");
         // throw null ends the branch for the compiler. If it is reached, Java raises a
         // NullPointerException.
         throw null;
      }
      Button resetButton = (Button)currentBinding.resetButton;
      if (currentBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      // getEditText returns null when the TextInputLayout holds no EditText. checkNotNull turns
      // that case into an immediate failure here.
      EditText emailText = ((TextInputLayout)currentBinding.emailInput).getEditText();
      NullChecks.checkNotNull(emailText);
      // Sets the starting state from the text the field already holds, because the watcher below
      // fires only on later edits. Without this line, the button would keep its layout default
      // until the first keystroke.
      resetButton.setEnabled(InputValidation.isValidEmail(emailText.getText().toString()));

      NewsDetailBinding watcherBinding = this.binding;
      if (watcherBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      TextView emailEditText = ((TextInputLayout)watcherBinding.emailInput).getEditText();
      NullChecks.checkNotNull(emailEditText);
      // Only afterTextChanged does any work. The other two callbacks exist only because the
      // TextWatcher interface requires them.
      emailEditText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            NewsDetailBinding current = ResetPasswordFragment.this.binding;
            if (current == null) {
               NullChecks.throwUninitialized("binding");
               throw null;
            }
            EditText editText = ((TextInputLayout)current.emailInput).getEditText();
            NullChecks.checkNotNull(editText);
            // Each edit rechecks the whole text, not just the change. Valid text enables the
            // button and clears the error with setError(null). Otherwise the button is disabled
            // and the invalid_email string is shown, so any text isValidEmail rejects, including
            // unfinished input, shows the error while the user is still typing.
            if (InputValidation.isValidEmail(editText.getText().toString())) {
               NewsDetailBinding buttonBinding = ResetPasswordFragment.this.binding;
               if (buttonBinding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }
               ((Button)buttonBinding.resetButton).setEnabled(true);
               NewsDetailBinding inputBinding = ResetPasswordFragment.this.binding;
               if (inputBinding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }
               ((TextInputLayout)inputBinding.emailInput).setError(null);
            } else {
               NewsDetailBinding buttonBinding = ResetPasswordFragment.this.binding;
               if (buttonBinding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }
               ((Button)buttonBinding.resetButton).setEnabled(false);
               ResetPasswordFragment fragment = ResetPasswordFragment.this;
               NewsDetailBinding inputBinding = fragment.binding;
               if (inputBinding == null) {
                  NullChecks.throwUninitialized("binding");
                  throw null;
               }
               ((TextInputLayout)inputBinding.emailInput).setError(fragment.getString(R.string.invalid_email));
            }
         }
      });

      // The click behaviour is defined by ButtonClickListener, which receives this fragment.
      NewsDetailBinding clickBinding = this.binding;
      if (clickBinding == null) {
         NullChecks.throwUninitialized("binding");
         throw null;
      }
      ((Button)clickBinding.resetButton).setOnClickListener(new ButtonClickListener(this));
   }

   /**
    * Hands the activity's ViewModelStore to createViewModelLazy, so the LoginViewModel is scoped
    * to the activity and not to this fragment.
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
    * Supplies the activity's default factory, which createViewModelLazy uses to build the
    * LoginViewModel when the store has none yet.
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
