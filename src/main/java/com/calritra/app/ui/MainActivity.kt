/*
 * Runs the app's main screen in two modes: a home layout with a hero spotlight, collection chips
 * and a wallpaper grid, and a full-screen vertical stream of playable wallpapers with a
 * collections drawer. onCreate fixes the night mode before inflating, binds views and wires each
 * section, then loadData fills the catalog from assets and may later swap in a non-empty network
 * copy. The grid and the stream are both fed the same filteredWallpapers list, so a position means
 * the same wallpaper in either. isStreamActive records which mode is on screen and gates playback
 * from snaps, key presses, resume and refiltering. Leaving the stream, pausing or destroying
 * releases the stream player, and applying a locked wallpaper goes through the paywall first.
 */
package com.calritra.app.ui

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calritra.app.R
import com.calritra.app.data.LicensePreferences
import com.calritra.app.data.WallpaperPreferences
import com.calritra.app.data.WallpaperRepository
import com.calritra.app.model.Wallpaper
import com.calritra.app.service.LiveWallpaperService
import com.calritra.app.util.DeviceUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.launch

/**
 * Every lateinit field is assigned in bindViews or one of the setup methods, so any method that
 * touches them may only run after onCreate has finished its setup sequence.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var layoutHomeScreen: View
    private lateinit var layoutStreamScreen: View
    
    // TV & Mobile Dynamic Switcher Elements
    private lateinit var btnToggleTheme: View
    private lateinit var ivThemeIcon: ImageView
    private lateinit var cardHeroSpotlight: CardView
    private lateinit var viewHeroFocusBorder: View
    private lateinit var ivHeroImage: ImageView
    private lateinit var tvHeroTitle: TextView
    private lateinit var tvHeroSubtitle: TextView
    private lateinit var btnHeroAction: Button
    
    private lateinit var rvCollections: RecyclerView
    private lateinit var rvWallpapers: RecyclerView
    private lateinit var tvSceneCount: TextView
    private lateinit var tvActivePillText: TextView
    private lateinit var bannerLivingStream: View
    
    // Living Stream
    private lateinit var rvStream: RecyclerView
    /**
     * True only between switchToStreamScreen and switchToHomeScreen; the scroll listener,
     * dispatchKeyEvent, onResume, onPause and filterCatalog all check it before touching playback.
     */
    private var isStreamActive = false
    
    // Overlay Drawer
    private lateinit var drawerOverlay: View
    private lateinit var rvDrawerCollections: RecyclerView
    private lateinit var tvCurrentFilterLabel: TextView
    private lateinit var tvDrawerSceneCount: TextView
    private lateinit var btnBackToHome: View
    
    // Sticky Bottom Dock
    private lateinit var bottomDock: View
    private lateinit var btnTabHome: View
    private lateinit var btnTabStream: View
    private lateinit var btnTabScreensaver: View
    private lateinit var ivTabHomeIcon: ImageView
    private lateinit var tvTabHomeLabel: TextView
    private lateinit var ivTabStreamIcon: ImageView
    private lateinit var tvTabStreamLabel: TextView
    
    private lateinit var wallpaperAdapter: WallpaperAdapter
    private lateinit var homeCollectionAdapter: CollectionAdapter
    private lateinit var streamAdapter: StreamWallpaperAdapter
    private lateinit var drawerCollectionAdapter: CollectionAdapter
    
    private lateinit var streamLayoutManager: LinearLayoutManager
    private lateinit var snapHelper: PagerSnapHelper
    
    /**
     * Stays null until updateSpotlight gets a non-null wallpaper; while it is null, clicking the
     * hero card does nothing.
     */
    private var spotlightWallpaper: Wallpaper? = null
    /**
     * The full catalog from assets or network; filterCatalog derives filteredWallpapers from it
     * and never changes it.
     */
    private var allWallpapers: List<Wallpaper> = emptyList()
    /**
     * Starts as the repository defaults and is replaced by each loaded catalog; the BACK-key
     * filter reset reloads the home chips from it.
     */
    private var allCollections = WallpaperRepository.defaultCollections
    /**
     * Its indexes equal adapter positions in both the grid and the stream, which is why click
     * handlers look positions up here before opening the stream.
     */
    private var filteredWallpapers: List<Wallpaper> = emptyList()
    /**
     * "all" means no filtering; any other value is compared case-insensitively with each
     * wallpaper's collection in filterCatalog.
     */
    private var currentCollectionSlug: String = "all"

    override fun onCreate(savedInstanceState: Bundle?) {
        // TV is always locked to the dark theme
        val isTv = DeviceUtils.isTv(this)
        // The mode is chosen before super.onCreate so the first inflation already uses the right
        // theme; TV always gets night mode, whatever the stored preference says.
        val nightMode = if (isTv || WallpaperPreferences.isDarkMode(this)) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        // Only set when it differs, because changing the default night mode in AppCompat can
        // recreate running activities.
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // bindViews must run first because every setup method uses the bound fields, and loadData
        // must run last because it calls updateData on adapters created in setupHomeScreen and
        // setupStreamScreen.
        bindViews()
        setupThemeToggle()
        setupBottomDock()
        setupHomeScreen()
        setupStreamScreen()
        loadData()
        
        // Auto-focus Hero Spotlight on TV for effortless remote launch
        if (isTv) {
            // Posted so the focus request runs after the first layout pass, when the card can
            // actually take focus.
            cardHeroSpotlight.post {
                cardHeroSpotlight.requestFocus()
            }
        }
    }

    private fun bindViews() {
        layoutHomeScreen = findViewById(R.id.layoutHomeScreen)
        layoutStreamScreen = findViewById(R.id.layoutStreamScreen)
        
        btnToggleTheme = findViewById(R.id.btnToggleTheme)
        ivThemeIcon = findViewById(R.id.ivThemeIcon)
        cardHeroSpotlight = findViewById(R.id.cardHeroSpotlight)
        viewHeroFocusBorder = findViewById(R.id.viewHeroFocusBorder)
        ivHeroImage = findViewById(R.id.ivHeroImage)
        tvHeroTitle = findViewById(R.id.tvHeroTitle)
        tvHeroSubtitle = findViewById(R.id.tvHeroSubtitle)
        btnHeroAction = findViewById(R.id.btnHeroAction)
        
        rvCollections = findViewById(R.id.rvCollections)
        rvWallpapers = findViewById(R.id.rvWallpapers)
        tvSceneCount = findViewById(R.id.tvSceneCount)
        tvActivePillText = findViewById(R.id.tvActivePillText)
        bannerLivingStream = findViewById(R.id.bannerLivingStream)
        
        rvStream = findViewById(R.id.rvStream)
        
        drawerOverlay = findViewById(R.id.drawerCollectionsOverlay)
        rvDrawerCollections = findViewById(R.id.rvDrawerCollections)
        tvCurrentFilterLabel = findViewById(R.id.tvCurrentFilterLabel)
        tvDrawerSceneCount = findViewById(R.id.tvDrawerSceneCount)
        btnBackToHome = findViewById(R.id.btnBackToHome)
        
        // Sticky Bottom Dock
        bottomDock = findViewById(R.id.bottomDock)
        btnTabHome = findViewById(R.id.btnTabHome)
        btnTabStream = findViewById(R.id.btnTabStream)
        btnTabScreensaver = findViewById(R.id.btnTabScreensaver)
        ivTabHomeIcon = findViewById(R.id.ivTabHomeIcon)
        tvTabHomeLabel = findViewById(R.id.tvTabHomeLabel)
        ivTabStreamIcon = findViewById(R.id.ivTabStreamIcon)
        tvTabStreamLabel = findViewById(R.id.tvTabStreamLabel)
    }

    /**
     * The icon shows the sun while dark and the moon while light. A click flips the stored
     * preference and the default night mode, and AppCompat then applies the new mode, with
     * onCreate reading the updated preference if the activity is recreated.
     */
    private fun setupThemeToggle() {
        val isTv = DeviceUtils.isTv(this)
        if (isTv) {
            // TV remote has no day/night theme switching, hide button!
            btnToggleTheme.visibility = View.GONE
        } else {
            btnToggleTheme.visibility = View.VISIBLE
            val isDark = WallpaperPreferences.isDarkMode(this)
            ivThemeIcon.setImageResource(if (isDark) R.drawable.ic_theme_sun else R.drawable.ic_theme_moon)
            
            // Both the container and its icon get this same listener, so a tap on either flips the
            // theme exactly once.
            val toggleListener = View.OnClickListener { v ->
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                val currentIsDark = WallpaperPreferences.isDarkMode(this)
                val targetIsDark = !currentIsDark
                WallpaperPreferences.setDarkMode(this, targetIsDark)
                AppCompatDelegate.setDefaultNightMode(
                    if (targetIsDark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
            }
            btnToggleTheme.setOnClickListener(toggleListener)
            ivThemeIcon.setOnClickListener(toggleListener)
        }
    }

    /**
     * The screensaver tab is only visible on TV. Every dock tab shares one focus listener that
     * scales a focused tab to 1.08 and raises it 8 units over 100 ms, then reverses that when
     * focus leaves.
     */
    private fun setupBottomDock() {
        val isTv = DeviceUtils.isTv(this)
        if (isTv) {
            // Show Screensaver button in dock on TV!
            btnTabScreensaver.visibility = View.VISIBLE
        } else {
            // Hide Screensaver button dock on Mobile (not applicable)
            btnTabScreensaver.visibility = View.GONE
        }

        // Premium focus scaling & elevation for dock tabs
        val focusListener = View.OnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.08f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).translationZ(if (hasFocus) 8f else 0f).setDuration(100).start()
        }
        btnTabHome.onFocusChangeListener = focusListener
        btnTabStream.onFocusChangeListener = focusListener
        btnTabScreensaver.onFocusChangeListener = focusListener

        btnTabHome.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            switchToHomeScreen()
        }
        btnTabStream.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // The dock always opens the stream at its first item, unlike the grid and hero, which
            // jump to the chosen wallpaper.
            switchToStreamScreen(0) // Jump into stream
        }
        btnTabScreensaver.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            launchScreensaverSettings()
        }
    }

    /**
     * Wires the home-screen controls; the grid adapter created here starts empty and is filled
     * later by filterCatalog.
     */
    private fun setupHomeScreen() {
        val isTv = DeviceUtils.isTv(this)
        val btnProBadge = findViewById<View>(R.id.btnProBadge)
        val tvActivePillStatus = findViewById<View>(R.id.pillActiveStatus)

        // Interaction for Active Pill Status Button!
        tvActivePillStatus.setOnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.08f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).translationZ(if (hasFocus) 6f else 0f).setDuration(120).start()
        }
        tvActivePillStatus.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // The status pill leads to the screensaver settings on TV and to the live wallpaper
            // picker elsewhere.
            if (isTv) {
                launchScreensaverSettings()
            } else {
                launchLiveWallpaperPicker()
            }
        }

        // Interaction for Pro Badge Gradient Button!
        val tvProBadgeText = findViewById<TextView>(R.id.tvProBadgeText)
        // Paints the badge for the current licence state once at setup; the paywall callback below
        // repaints it.
        updateProBadgeUI(this, tvProBadgeText, btnProBadge)

        btnProBadge.setOnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.08f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).translationZ(if (hasFocus) 6f else 0f).setDuration(120).start()
        }
        btnProBadge.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            if (LicensePreferences.isProUnlocked(this)) {
                Toast.makeText(this, "✓ Motion Realms Pro Active · All 120 scenes unlocked", Toast.LENGTH_SHORT).show()
            } else {
                // The callback repaints the badge and rebinds the grid so its items reflect the
                // new unlock state; wallpaperAdapter is assigned later in this method, but the
                // lambda only runs after setup.
                PaywallDialog.show(this) {
                    updateProBadgeUI(this, tvProBadgeText, btnProBadge)
                    wallpaperAdapter.notifyDataSetChanged()
                }
            }
        }

        // Hero Spotlight interactions
        cardHeroSpotlight.setOnFocusChangeListener { v, hasFocus ->
            viewHeroFocusBorder.visibility = if (hasFocus) View.VISIBLE else View.GONE
            val scale = if (hasFocus) 1.02f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).translationZ(if (hasFocus) 12f else 0f).setDuration(120).start()
        }
        cardHeroSpotlight.setOnClickListener {
            spotlightWallpaper?.let { wp ->
                val index = filteredWallpapers.indexOfFirst { it.id == wp.id }.takeIf { it >= 0 } ?: 0
                switchToStreamScreen(index)
            }
        }

        // Banner Living Stream interactions
        bannerLivingStream.setOnFocusChangeListener { v, hasFocus ->
            val scale = if (hasFocus) 1.02f else 1.0f
            v.animate().scaleX(scale).scaleY(scale).translationZ(if (hasFocus) 8f else 0f).setDuration(120).start()
        }
        bannerLivingStream.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            switchToStreamScreen(0)
        }

        // Setup mosaic Grid
        val spanCount = if (isTv) 4 else 2
        rvWallpapers.layoutManager = GridLayoutManager(this, spanCount)
        wallpaperAdapter = WallpaperAdapter(emptyList()) { wp ->
            val index = filteredWallpapers.indexOfFirst { it.id == wp.id }.takeIf { it >= 0 } ?: 0
            switchToStreamScreen(index)
        }
        rvWallpapers.adapter = wallpaperAdapter

        // Setup horizontal Collections list
        homeCollectionAdapter = CollectionAdapter(WallpaperRepository.defaultCollections) { collection ->
            currentCollectionSlug = collection.slug
            tvCurrentFilterLabel.text = collection.name
            filterCatalog()
        }
        rvCollections.adapter = homeCollectionAdapter
    }

    /**
     * Reads the licence state on every call, so calling it again after a purchase is enough to
     * switch the badge text, colour and background.
     */
    private fun updateProBadgeUI(activity: MainActivity, tvProBadgeText: TextView, btnProBadge: View) {
        if (LicensePreferences.isProUnlocked(activity)) {
            tvProBadgeText.text = "★ PRO ACTIVE"
            tvProBadgeText.setTextColor(Color.parseColor("#34D399")) // Premium emerald green
            btnProBadge.setBackgroundResource(R.drawable.badge_free)
        } else {
            tvProBadgeText.text = "★ UNLOCK PRO"
            tvProBadgeText.setTextColor(Color.parseColor("#FBBF24")) // Premium amber gold
            btnProBadge.setBackgroundResource(R.drawable.badge_pro)
        }
    }

    /**
     * Builds the stream: a vertical LinearLayoutManager with a PagerSnapHelper so each fling
     * settles on exactly one wallpaper. The adapter's apply, screensaver and info callbacks route
     * back to this activity.
     */
    private fun setupStreamScreen() {
        streamLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvStream.layoutManager = streamLayoutManager
        
        // Snap physics
        snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rvStream)
        
        // Live player adapter
        streamAdapter = StreamWallpaperAdapter(
            wallpapers = emptyList(),
            onApplyLive = { wp -> applyLiveWallpaper(wp) },
            onApplyTv = { wp -> applyScreensaver(wp) },
            onInfoClick = { wp -> openDetailedPreview(wp) }
        )
        rvStream.adapter = streamAdapter
        
        // Swipe scrolling listener to start playback on item snap
        rvStream.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playback only starts once scrolling has fully stopped and the stream is visible,
                // so items passed over mid-fling are never played.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isStreamActive) {
                    val snappedView = snapHelper.findSnapView(streamLayoutManager)
                    snappedView?.let { view ->
                        val position = streamLayoutManager.getPosition(view)
                        // NO_POSITION is skipped, which covers a snapped view that no longer maps
                        // to an adapter item.
                        if (position != RecyclerView.NO_POSITION) {
                            streamAdapter.playAt(position, rvStream)
                        }
                    }
                }
            }
        })
        
        // Stream toolbar buttons
        btnBackToHome.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            switchToHomeScreen()
        }
        
        val btnFilterSheet = findViewById<View>(R.id.btnFilterSheet)
        val btnCloseDrawer = findViewById<Button>(R.id.btnCloseDrawer)
        
        btnFilterSheet.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            toggleDrawer(true)
        }
        btnCloseDrawer.setOnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            toggleDrawer(false)
        }
        // A tap on the dimmed overlay outside the drawer content closes it, the same as the close
        // button.
        drawerOverlay.setOnClickListener { toggleDrawer(false) }
        
        // Drawer collections
        drawerCollectionAdapter = CollectionAdapter(WallpaperRepository.defaultCollections) { collection ->
            currentCollectionSlug = collection.slug
            tvCurrentFilterLabel.text = collection.name
            filterCatalog()
            toggleDrawer(false)
        }
        rvDrawerCollections.adapter = drawerCollectionAdapter
    }

    /**
     * Opening sets alpha to 0 before making the overlay visible so the 200 ms fade starts from
     * fully transparent. Closing keeps it visible during the 150 ms fade and sets GONE only in the
     * end action, after which it no longer receives clicks.
     */
    private fun toggleDrawer(show: Boolean) {
        if (show) {
            drawerOverlay.alpha = 0f
            drawerOverlay.visibility = View.VISIBLE
            drawerOverlay.animate().alpha(1f).setDuration(200).start()
        } else {
            drawerOverlay.animate().alpha(0f).setDuration(150).withEndAction {
                drawerOverlay.visibility = View.GONE
            }.start()
        }
    }

    /**
     * Releases the player before hiding the stream so no video keeps running off screen. The pill
     * is refreshed because applying a wallpaper from the stream may have changed the active title,
     * and then the Home tab is highlighted while the Stream tab is dimmed.
     */
    private fun switchToHomeScreen() {
        isStreamActive = false
        streamAdapter.releasePlayer()
        
        layoutStreamScreen.visibility = View.GONE
        layoutHomeScreen.visibility = View.VISIBLE
        bottomDock.visibility = View.VISIBLE
        
        // Refresh active pill
        updateActivePill()
        
        // Highlight Home tab in sticky dock
        btnTabHome.setBackgroundResource(R.drawable.bg_dock_tab_active)
        ivTabHomeIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.accent_primary_light)
        )
        tvTabHomeLabel.setTextColor(ContextCompat.getColor(this, R.color.accent_primary_light))
        
        // Unhighlight Stream tab
        btnTabStream.background = null
        ivTabStreamIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.text_secondary)
        )
        tvTabStreamLabel.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))
    }

    /**
     * Hides the home layout and the dock, highlights the Stream tab, then scrolls to and plays the
     * requested item once layout has caught up.
     */
    private fun switchToStreamScreen(targetPosition: Int) {
        isStreamActive = true
        
        layoutHomeScreen.visibility = View.GONE
        layoutStreamScreen.visibility = View.VISIBLE
        bottomDock.visibility = View.GONE
        
        // Highlight Stream tab in sticky dock
        btnTabStream.setBackgroundResource(R.drawable.bg_dock_tab_active)
        ivTabStreamIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.accent_primary_light)
        )
        tvTabStreamLabel.setTextColor(ContextCompat.getColor(this, R.color.accent_primary_light))
        
        // Unhighlight Home tab
        btnTabHome.background = null
        ivTabHomeIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.text_secondary)
        )
        tvTabHomeLabel.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))
        
        // Await layout to play target index
        rvStream.post {
            // Clamps to the current list, so a target of 7 with 5 items plays item 4, and an empty
            // list gives 0.
            val idx = targetPosition.coerceIn(0, (filteredWallpapers.size - 1).coerceAtLeast(0))
            rvStream.scrollToPosition(idx)
            // The scroll lays the target item out on the next pass; the player needs its holder.
            rvStream.post { streamAdapter.playAt(idx, rvStream) }
        }
    }

    /**
     * Loads the asset catalog synchronously so the screen has content at once, then starts a
     * network fetch in lifecycleScope, which stops when the activity is destroyed.
     */
    private fun loadData() {
        val (assetCols, assetWallpapers) = WallpaperRepository.loadFromAssets(this)
        allWallpapers = assetWallpapers
        allCollections = assetCols
        
        // Update Collections immediately
        homeCollectionAdapter.updateData(assetCols)
        drawerCollectionAdapter.updateData(assetCols)
        
        // Spotlight first selection (first video wallpaper)
        val firstVideo = allWallpapers.firstOrNull { it.hasVideo } ?: allWallpapers.firstOrNull()
        updateSpotlight(firstVideo)
        
        // Apply catalog filter
        filterCatalog()
        
        // Background fetch of the catalog from the network
        lifecycleScope.launch {
            val networkCatalog = WallpaperRepository.fetchFromNetwork()
            // A null or empty network result keeps the asset catalog on screen.
            if (networkCatalog != null && networkCatalog.second.isNotEmpty()) {
                allWallpapers = networkCatalog.second
                allCollections = networkCatalog.first
                homeCollectionAdapter.updateData(networkCatalog.first)
                drawerCollectionAdapter.updateData(networkCatalog.first)
                
                val newFirstVideo = allWallpapers.firstOrNull { it.hasVideo } ?: allWallpapers.firstOrNull()
                updateSpotlight(newFirstVideo)
                // Refilters with the current slug, so a slug that is absent from the network
                // catalog shows 0 scenes until the filter changes.
                filterCatalog()
            }
        }
    }

    private fun updateSpotlight(wp: Wallpaper?) {
        // A null wallpaper leaves the previous spotlight in place rather than clearing the hero.
        if (wp == null) return
        spotlightWallpaper = wp
        tvHeroTitle.text = wp.title
        
        val formatStr = if (wp.hasVideo) "4K 60fps video" else "4K Ultra-Retina"
        tvHeroSubtitle.text = "${wp.description} · $formatStr"
        
        // Glide shows the surface colour while the thumbnail loads, then cross-fades into the hero
        // image.
        Glide.with(this)
            .load(wp.thumbnailUrl)
            .placeholder(R.color.bg_surface)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(ivHeroImage)
    }

    /**
     * Both adapters receive the same list so grid and stream positions stay aligned; for example,
     * 12 matches set both counters to "12 Scenes".
     */
    private fun filterCatalog() {
        val filtered = if (currentCollectionSlug == "all") {
            allWallpapers
        } else {
            allWallpapers.filter { it.collection.equals(currentCollectionSlug, ignoreCase = true) }
        }
        
        filteredWallpapers = filtered
        
        // Update stats text
        tvSceneCount.text = "${filteredWallpapers.size} Scenes"
        tvDrawerSceneCount.text = "${filteredWallpapers.size} Scenes"
        
        // Update Mosaic Grid
        wallpaperAdapter.updateData(filteredWallpapers)
        
        // Update Stream Feed
        streamAdapter.updateData(filteredWallpapers)
        
        // While the stream is visible, playback restarts at 0, since the previous position may not
        // exist in the new list.
        if (isStreamActive) {
            // Re-trigger first item playback in stream
            rvStream.post {
                rvStream.scrollToPosition(0)
                streamAdapter.playAt(0, rvStream)
            }
        }
    }

    /**
     * Titles longer than 16 characters are cut to 14 characters plus an ellipsis: a 20-character
     * title shows its first 14 characters and "…", while a title of exactly 16 characters is left
     * whole.
     */
    private fun updateActivePill() {
        val isTv = DeviceUtils.isTv(this)
        if (isTv) {
            var title = WallpaperPreferences.getActiveScreensaverTitle(this)
            if (title.length > 16) title = title.take(14) + "…"
            tvActivePillText.text = "Screensaver: $title"
        } else {
            var title = WallpaperPreferences.getActiveWallpaperTitle(this)
            if (title.length > 16) title = title.take(14) + "…"
            tvActivePillText.text = "Wallpaper: $title"
        }
    }

    /**
     * For a locked wallpaper, opens the paywall and calls itself again from the callback; if the
     * wallpaper is still locked, the paywall is shown again. Otherwise the choice is saved and the
     * pill updated before the system preview opens, so both happen even if no activity can handle
     * the intent.
     */
    private fun applyLiveWallpaper(wallpaper: Wallpaper) {
        if (!LicensePreferences.isWallpaperUnlocked(this, wallpaper.id)) {
            PaywallDialog.show(this) {
                wallpaperAdapter.notifyDataSetChanged()
                applyLiveWallpaper(wallpaper)
            }
            return
        }
        WallpaperPreferences.setActiveWallpaper(this, wallpaper)
        updateActivePill()
        try {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(this@MainActivity, LiveWallpaperService::class.java))
            }
            startActivity(intent)
            Toast.makeText(this, "Applying ${wallpaper.title}…", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // The fallback tries the same preview intent once more and then the general live
            // wallpaper chooser.
            launchLiveWallpaperPicker()
        }
    }

    /**
     * Uses the same paywall-then-retry flow as applyLiveWallpaper, then stores the choice and
     * refreshes the pill before trying to switch the system screensaver.
     */
    private fun applyScreensaver(wallpaper: Wallpaper) {
        if (!LicensePreferences.isWallpaperUnlocked(this, wallpaper.id)) {
            PaywallDialog.show(this) {
                wallpaperAdapter.notifyDataSetChanged()
                applyScreensaver(wallpaper)
            }
            return
        }
        WallpaperPreferences.setActiveScreensaver(this, wallpaper)
        updateActivePill()
        
        // Write directly to Android Settings.Secure if we hold WRITE_SECURE_SETTINGS
        try {
            // Flattened package/.class form of the screensaver component as stored in the secure
            // setting.
            val componentName = "com.calritra.app/.service.TvScreensaverService"
            // These writes throw without WRITE_SECURE_SETTINGS; the catch then sends the user to
            // the settings screens and returns before the success toast.
            Settings.Secure.putString(contentResolver, "screensaver_components", componentName)
            Settings.Secure.putInt(contentResolver, "screensaver_enabled", 1)
            Settings.Secure.putInt(contentResolver, "screensaver_activate_on_sleep", 1)
        } catch (e: Exception) {
            Toast.makeText(this, "Scene saved! Enable Motion Realms in TV Settings → Screensaver", Toast.LENGTH_LONG).show()
            launchScreensaverSettings()
            return
        }
        
        Toast.makeText(this, "✓ Active: '${wallpaper.title}' set as TV Screensaver!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Only ACTION_DOWN events are handled here. In stream mode, BACK returns home and the D-pad
     * moves one item at a time; at either end of the list the event falls through to super. On the
     * home screen, BACK clears an active filter first and only reaches super when the filter is
     * already "all".
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (isStreamActive) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        switchToHomeScreen()
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Smooth scroll down to next video
                        val snappedView = snapHelper.findSnapView(streamLayoutManager)
                        // With no snapped view the position defaults to 0, so DOWN moves to item 1
                        // and UP is passed through.
                        val currentPos = snappedView?.let { streamLayoutManager.getPosition(it) } ?: 0
                        if (currentPos < streamAdapter.itemCount - 1) {
                            rvStream.smoothScrollToPosition(currentPos + 1)
                            // Returning true consumes the press so the default focus search does
                            // not also move focus inside the list.
                            return true
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Smooth scroll up to previous video
                        val snappedView = snapHelper.findSnapView(streamLayoutManager)
                        val currentPos = snappedView?.let { streamLayoutManager.getPosition(it) } ?: 0
                        if (currentPos > 0) {
                            rvStream.smoothScrollToPosition(currentPos - 1)
                            return true
                        }
                    }
                }
            } else {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    // Reset filter to "All" if currently filtered
                    if (currentCollectionSlug != "all") {
                        currentCollectionSlug = "all"
                        // The home list is reloaded with the loaded catalog's collections, which
                        // selects its first chip, and its label is reset by hand, matching the "all"
                        // slug set above.
                        homeCollectionAdapter.updateData(allCollections)
                        tvCurrentFilterLabel.text = "All Canvases"
                        filterCatalog()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Tries three steps in order: the preview for this app's live wallpaper service, then the
     * generic live wallpaper chooser, then a toast if neither can be started.
     */
    private fun launchLiveWallpaperPicker() {
        try {
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(this@MainActivity, LiveWallpaperService::class.java))
            }
            startActivity(intent)
        } catch (e: Exception) {
            try {
                startActivity(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER))
            } catch (ex: Exception) {
                Toast.makeText(this, "Set Motion Realms via system Wallpaper settings.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun launchScreensaverSettings() {
        // Any failure reading the setting becomes null, and null counts as the app's service not
        // being active.
        val currentComponent = try {
            Settings.Secure.getString(contentResolver, "screensaver_components")
        } catch (e: Exception) { null }
        // A substring match on the service's class name is enough to treat the stored component as
        // this app's screensaver.
        val isOurService = currentComponent?.contains("TvScreensaverService") == true

        // Tried in order until one activity starts: two TV settings screens by explicit component,
        // then the dream settings action, then the general settings screen.
        val attempts = listOf(
            Intent().apply { component = ComponentName("com.android.tv.settings", "com.google.android.tv.settings.AmbientActivity") },
            Intent(Intent.ACTION_MAIN).apply { component = ComponentName("com.android.tv.settings", "com.android.tv.settings.MainSettings") },
            Intent(Settings.ACTION_DREAM_SETTINGS),
            Intent(Settings.ACTION_DREAM_SETTINGS),
            Intent(Settings.ACTION_SETTINGS)
        )
        for (intent in attempts) {
            try {
                // NEW_TASK is added to each intent before starting it, so every attempt is
                // launched in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                if (isOurService) Toast.makeText(this, "✓ Motion Realms is active! Click 'Start now' or wait for idle.", Toast.LENGTH_SHORT).show()
                return
            } catch (_: Exception) { }
        }
        // Reached only when every intent threw; the toast then depends on whether the screensaver
        // is already set to this app.
        if (isOurService) {
            Toast.makeText(this, "✓ Motion Realms is active! It starts automatically when your TV is idle.", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Enable Motion Realms via TV Settings → Device Preferences → Screensaver", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends each wallpaper field as a separate string-keyed extra rather than passing the
     * Wallpaper object itself.
     */
    private fun openDetailedPreview(wallpaper: Wallpaper) {
        val intent = Intent(this, PreviewActivity::class.java).apply {
            putExtra("EXTRA_ID", wallpaper.id)
            putExtra("EXTRA_TITLE", wallpaper.title)
            putExtra("EXTRA_DESC", wallpaper.description)
            putExtra("EXTRA_URL", wallpaper.videoUrl)
            putExtra("EXTRA_THUMB", wallpaper.thumbnailUrl)
            putExtra("EXTRA_COLLECTION", wallpaper.collection)
            putExtra("EXTRA_HAS_VIDEO", wallpaper.hasVideo)
        }
        startActivity(intent)
    }

    /**
     * The pill is refreshed because the active wallpaper or screensaver may have changed while the
     * app was away. The snapped item is replayed because onPause released the player.
     */
    override fun onResume() {
        super.onResume()
        updateActivePill()
        if (isStreamActive) {
            val snappedView = snapHelper.findSnapView(streamLayoutManager)
            snappedView?.let { view ->
                val pos = streamLayoutManager.getPosition(view)
                if (pos != RecyclerView.NO_POSITION) {
                    streamAdapter.playAt(pos, rvStream)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the stream plays video, so the home screen has nothing to release.
        if (isStreamActive) {
            streamAdapter.releasePlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released unconditionally, because the stream may have been active when the activity was
        // torn down.
        streamAdapter.releasePlayer()
    }
}
