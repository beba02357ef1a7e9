package com.lanbevia.coinmining

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import repository.NewsRepository
import javax.inject.Inject

/** The single activity: hosts the navigation graph, which starts at the splash screen, and fetches the news. */
@AndroidEntryPoint
class MainActivity : AppCompatActivity() {
    @Inject lateinit var newsRepository: NewsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        lifecycleScope.launch { newsRepository.refresh() }
    }
}
