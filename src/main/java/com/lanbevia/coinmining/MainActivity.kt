package com.lanbevia.coinmining

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.lanbevia.coinmining.viewModels.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.NewsRepository
import userinfo.LoadUserInfoCoroutine
import javax.inject.Inject

/**
 * The single activity: hosts the navigation graph, which starts at the splash screen, fetches the news, and
 * after the splash goes on to the log-in screen, or to the bottom navigation when a session is stored.
 */
@AndroidEntryPoint
class MainActivity : AppCompatActivity() {
    @Inject lateinit var newsRepository: NewsRepository
    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState != null) return
        lifecycleScope.launch { newsRepository.refresh() }
        val loggedIn = loginViewModel.userRepository.isLoggedIn
        if (loggedIn) lifecycleScope.launch { LoadUserInfoCoroutine(loginViewModel).invoke() }
        lifecycleScope.launch {
            delay(SPLASH_MILLIS)
            val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            navController.navigate(if (loggedIn) R.id.bottomNavigationFragment else R.id.chooseAuthTypeFragment, null,
                NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build())
        }
    }

    companion object {
        const val SPLASH_MILLIS = 1000L
    }
}
