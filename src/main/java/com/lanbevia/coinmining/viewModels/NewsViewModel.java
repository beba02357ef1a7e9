package com.lanbevia.coinmining.viewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import com.lanbevia.valueobjects.model.News;

import repository.NewsRepository;

import strings.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import checks.Checks;

import collections.CollectionUtils;
import collections.EmptyValues;
import collections.ListUtils;

/**
 * The unread count is computed once at construction and never updated in this class.
 */
@HiltViewModel
public final class NewsViewModel extends ViewModel {
    public final LiveData<List<News>> newsList;
    public final MutableLiveData<Integer> unreadCountData;
    public final LiveData<Integer> unreadCount;
    public int newsCount;
    public final NewsRepository newsRepository;

    @Inject
    public NewsViewModel(NewsRepository newsRepository) {
        this.newsRepository = newsRepository;
        List<News> initialList = this.newsRepository.getNews();
        newsList = new MutableLiveData(initialList);
        Iterable allNews = this.newsRepository.getNews();
        ArrayList newsIds = new ArrayList<>(CollectionUtils.sizeOrDefault(allNews, 10));
        for (News itsNews : (Iterable<News>) allNews) {
            newsIds.add(Integer.valueOf(itsNews.getId()));
        }

        Iterable ids = ListUtils.toList(newsIds);
        Collection readIds;
        try {
            // Read ids are kept as one space-separated string, for example "3 7 12".
            String storedIds = this.newsRepository.storage.preferences.getString("read_news_ids", "");
            Checks.checkValue(storedIds);
            Iterable parts = StringUtils.split(storedIds, new String[]{" "}, false, 0, 6);
            ArrayList parsedIds = new ArrayList<>(CollectionUtils.sizeOrDefault(parts, 10));
            for (String itsId : (Iterable<String>) parts) {
                parsedIds.add(Integer.valueOf(Integer.parseInt(itsId)));
            }
            readIds = ListUtils.toList(parsedIds);
        } catch (Exception e) {
            readIds = EmptyValues.ofEmptyList;
        }

        // Unread news are the current ids that are not among the stored read ids
        Set unreadIds;
        if (readIds.isEmpty()) {
            unreadIds = ListUtils.toSet(ids);
        } else {
            // Keeps news order and drops duplicate ids. Example: ids 1, 2, 3 with stored "2" leave
            // {1, 3}, so the count is 2.
            LinkedHashSet filtered = new LinkedHashSet<>();
            for (Object id : ids) {
                if (!readIds.contains(id)) {
                    filtered.add(id);
                }
            }
            unreadIds = filtered;
        }
        Integer initialCount = unreadIds.size();
        unreadCountData = new MutableLiveData(initialCount);
        unreadCount = unreadCountData;
    }
}
