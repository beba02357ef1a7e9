/*
 * Shows one news item. onCreateView inflates fragment_news_detail and requires three children,
 * date_text, image and text_body, which it bundles into a NewsDetailBinding kept in a field.
 * onViewCreated then subscribes a NewsDetailObserver, given this fragment, to the newsList of a
 * NewsViewModel scoped to the host activity. That activity scope means the detail reads the same
 * view model instance as other fragments of the activity that ask for NewsViewModel. The view
 * model is created lazily through the nested store and factory suppliers on the first getValue.
 */
package com.lanbevia.coinmining.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.lanbevia.coinmining.viewModels.NewsViewModel;

import functions.Producer;

import runtime.ArityLambda;
import runtime.ClassRefs;

import newsbinding.NewsDetailBinding;

import checks.NullChecks;

import observers.NewsDetailObserver;

import kotlin.Lazy;

public final class NewsDetailFragment extends Fragment {
    public NewsDetailBinding binding;
    /**
     * Every part of the view model lookup goes through requireActivity, so the first getValue must
     * happen while the fragment is attached, as it is in onViewCreated.
     */
    public final Lazy viewModel =
        FragmentViewModelLazyKt.createViewModelLazy(this, ClassRefs.kotlinClass(NewsViewModel.class),
            new ViewModelStoreSupplier(this),
            () -> requireActivity().getDefaultViewModelCreationExtras(),
            new ViewModelFactorySupplier(this));

    /**
     * Supplies the activity's ViewModelStore; super(0) passes zero, matching the no-argument
     * invoke.
     */
    public static final class ViewModelStoreSupplier extends ArityLambda implements Producer {
        public final Fragment fragment;

        public ViewModelStoreSupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            ViewModelStore store = fragment.requireActivity().getViewModelStore();
            NullChecks.checkValueNotNull(store, "requireActivity().viewModelStore");
            return store;
        }
    }

    /**
     * Supplies the activity's default factory and rejects a null one through NullChecks.
     */
    public static final class ViewModelFactorySupplier extends ArityLambda implements Producer {

        public final Fragment fragment;

        public ViewModelFactorySupplier(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
            NullChecks.checkValueNotNull(factory, "requireActivity().defaultViewModelProviderFactory");
            return factory;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(inflater, "inflater");
        View view = inflater.inflate(com.lanbevia.coinmining.R.layout.fragment_news_detail, container, false);
        int dateTextId = com.lanbevia.coinmining.R.id.date_text;
        TextView dateText = ViewBindings.findChildViewById(view, dateTextId);
        // The three lookups are nested so that only a complete set builds the binding; the first
        // missing view drops through to the shared error at the end.
        if (dateText != null) {
            int imageId = com.lanbevia.coinmining.R.id.image;
            ImageView image = ViewBindings.findChildViewById(view, imageId);
            if (image != null) {
                int textBodyId = com.lanbevia.coinmining.R.id.text_body;
                TextView textBody = ViewBindings.findChildViewById(view, textBodyId);
                if (textBody != null) {
                    NewsDetailBinding binding = new NewsDetailBinding((ConstraintLayout) view, dateText, image, textBody);
                    this.binding = binding;
                    ConstraintLayout layout = binding.getRoot();
                    NullChecks.checkExpressionValue(layout, "binding.root");
                    return layout;
                }
                // text_body was not found, so its id replaces dateTextId and the error names
                // text_body.
                dateTextId = textBodyId;
            } else {
                // dateTextId is reused to hold the id of the missing view: if image is absent it
                // becomes imageId, and the message names image rather than date_text.
                dateTextId = imageId;
            }
        }
        // Reached with the id of the first missing child; if date_text itself is absent,
        // dateTextId still holds its own id.
        String resourceName = view.getResources().getResourceName(dateTextId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The observer below is tied to the view lifecycle owner, so it stops getting newsList
        // updates once this view is destroyed, and a recreated view registers a fresh one.
        NullChecks.checkParameterNotNull(view, "view");
        ((NewsViewModel) this.viewModel.getValue()).newsList.observe(getViewLifecycleOwner(), new NewsDetailObserver(this));
    }

    public static final int defaultValue = 0;
}
