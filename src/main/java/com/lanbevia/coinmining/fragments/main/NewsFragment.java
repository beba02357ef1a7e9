/*
 * Shows the news list and marks every current item as read when its view is created. onCreateView
 * inflates fragment_news and wraps its news_recycler in a RecyclerFragmentBinding. onViewCreated
 * subscribes a NewsObserver, given this fragment and the view, to the view model's newsList. It
 * then reads the news from the view model's repository, writes their ids into the repository's
 * preferences and sets the unread count to 0. The NewsViewModel is scoped to the host activity and
 * is created lazily on the first getViewModel call.
 */
package com.lanbevia.coinmining.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbevia.coinmining.viewModels.NewsViewModel;
import com.lanbevia.valueobjects.model.News;

import functions.Producer;

import runtime.ArityLambda;
import runtime.ClassRefs;

import java.util.ArrayList;
import java.util.List;

import newslist.NewsObserver;

import checks.NullChecks;

import bindings.RecyclerFragmentBinding;

import base.Prefs;

import kotlin.Lazy;

import repository.NewsRepository;

public final class NewsFragment extends Fragment {

    public RecyclerFragmentBinding binding;

    /**
     * The store, the extras and the factory come from the activity. NewsDetailFragment uses the
     * same lookup for NewsViewModel, so both fragments get one instance while they live in the
     * same activity.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            ClassRefs.kotlinClass(NewsViewModel.class),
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
        View view = inflater.inflate(com.lanbevia.coinmining.R.layout.fragment_news, container, false);
        int newsRecyclerId = com.lanbevia.coinmining.R.id.news_recycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, newsRecyclerId);
        // A layout without news_recycler fails here, with the resource's full name in the message.
        if (recyclerView == null) {
            String fragmentId = view.getResources().getResourceName(newsRecyclerId);
            throw new NullPointerException("Missing required view with ID: ".concat(fragmentId));
        }
        // The binding field is assigned directly, with 1 as the third argument where FaqFragment
        // passes 0; the root must be a ConstraintLayout for the cast to succeed.
        binding = new RecyclerFragmentBinding((ConstraintLayout) view, recyclerView, 1);
        ConstraintLayout fragmentLayout = binding.getRoot();
        NullChecks.checkExpressionValue(fragmentLayout, "binding.root");
        return fragmentLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(view, "view");
        //recycler view observer
        getViewModel().newsList.observe(getViewLifecycleOwner(), new NewsObserver(this, view));

        //make news read: store the ids of all current news, separated by spaces
        NewsViewModel model = getViewModel();
        // The ids come from the repository's current news, not from the newsList values the
        // observer receives.
        NewsRepository repository = model.newsRepository;
        List<Integer> readIds = new ArrayList<>();
        for (News news : (Iterable<News>) repository.getNews()) {
            readIds.add(Integer.valueOf(news.getId()));
        }
        // The ids are joined with single spaces and no trailing separator: ids 3, 7 and 12 give "3
        // 7 12", and an empty news list gives an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < readIds.size(); i++) {
            if (i > 0) {
                builder.append(" ");
            }
            builder.append(readIds.get(i));
        }
        Prefs.putString(repository.storage.preferences, "read_news_ids", builder.toString());
        // This is set after the ids are written, so the count reads 0 only once the read list has
        // been stored.
        model.unreadCountData.setValue(0);
    }

    /**
     * Casts the lazy value; the first call builds or fetches the activity-scoped NewsViewModel and
     * needs the fragment attached, since the suppliers call requireActivity.
     */
    public final NewsViewModel getViewModel() {
        return (NewsViewModel) viewModel.getValue();
    }

    public static final int defaultValue = 0;
}
