/*
 * Shows a paged list of cities as either a browse list or search results, choosing each row's
 * layout from the mode and the item. In browse mode, row 0 is a location header with the current
 * city, a permission warning and the last selected city read from MMKV; every other row is a plain
 * city name. In search mode, items with no serviceCityId become a "city not found" feedback form,
 * and the rest show their name with the keyword highlighted. getItemViewType returns a layout id,
 * and onCreateViewHolder maps that id back to a holder. Taps and feedback reach the caller only
 * through OnCitySelectListener.
 */
package app.adapter

import android.Manifest
import android.content.pm.PackageManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.support.Analytics
import app.support.isDoubleTap
import app.support.setOnSafeClickListener
import app.databinding.ItemCityBinding
import app.databinding.ItemCityLocationBinding
import app.databinding.ItemSearchCityReportBinding
import app.city.CityLocator
import com.localnews.android.telrenia.kr.R
import com.telrenia.android.localnews.model.City
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * isSearchMode picks which of the two row schemes getItemViewType uses, and isLocationHidden
 * collapses the header's content in browse mode.
 */
class CityAdapter(
    val isSearchMode: Boolean,
    val onSelectListener: OnCitySelectListener,
    val isLocationHidden: Boolean) : PagingDataAdapter<City, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Read when a CityViewHolder binds, so a new value only shows on rows bound after the change;
     * null or empty turns highlighting off.
     */
    var searchKeyword: String? = null
    /**
     * ARGB colour int given to each highlight ForegroundColorSpan.
     */
    var highlightColor = -1304039

    /** Runs after each load of the list, so the caller can show or hide its empty view. */
    fun setEmptyStateCallback(callback: () -> Unit) {
        // Each call adds another load-state listener; none is removed here.
        addLoadStateListener { callback() }
    }

    /**
     * getItem can return null for a placeholder, so every bind accepts null; the report row uses
     * only the position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val city = getItem(position)
        when (holder) {
            is LocationViewHolder -> holder.bind(city)
            is CityViewHolder -> holder.bind(city)
            is SearchReportViewHolder -> holder.bind(position)
        }
    }

    /**
     * The view type is the row's layout resource id, so onCreateViewHolder can switch on it
     * directly. In search mode, a null item also yields the report row, because the safe call
     * gives null and isNullOrEmpty is true; in browse mode, position 0 is the header whatever the
     * item holds.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isSearchMode) {
            if (getItem(position)?.serviceCityId.isNullOrEmpty()) R.layout.item_search_city_report else R.layout.item_city
        } else {
            if (position == 0) R.layout.item_city_location else R.layout.item_city
        }

    }

    /**
     * Both branches do the same full bind; the payload contents are never inspected.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            val city = getItem(position)
            when (holder) {
                is LocationViewHolder -> holder.bind(city)
                is CityViewHolder -> holder.bind(city)
                is SearchReportViewHolder -> holder.bind(position)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * The else branch covers item_city and any unlisted type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_city_location -> LocationViewHolder(ItemCityLocationBinding.inflate(inflater, parent, false))
            R.layout.item_search_city_report -> SearchReportViewHolder(ItemSearchCityReportBinding.inflate(inflater, parent, false))
            else -> CityViewHolder(ItemCityBinding.inflate(inflater, parent, false))
        }
    }

    inner class LocationViewHolder(val binding: ItemCityLocationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(city: City?) {
            // When hidden, only locationLl is collapsed; the permission, history and click wiring
            // below are skipped entirely.
            if (isLocationHidden) {
                binding.locationLl.visibility = View.GONE
            } else {
                if (city != null) {
                    // An empty name falls back to CityLocator.getCurrentCity(), and the click goes to a
                    // different handler.
                    if (!city.cityName.isNullOrEmpty()) {
                        binding.tvCurrentCity.text = city.fullDisplayName
                        binding.pbLocation.visibility = View.GONE
                        binding.tvCurrentCity.setOnClickListener(CityDisableClickListener(this@CityAdapter, city))
                    } else {
                        val currentCity = CityLocator.getCurrentCity()
                        // For example, adminCode "CA" with postalCode "" gives "CA ", which trims
                        // to non-empty, so ", CA " is appended; if both are empty, code is " " and
                        // only the name is shown.
                        val code = "${currentCity.adminCode} ${currentCity.postalCode}"
                        binding.tvCurrentCity.text = currentCity.cityName + if (code.trim().isEmpty()) "" else ", $code"
                        binding.pbLocation.visibility = View.GONE
                        binding.tvCurrentCity.setOnClickListener(ClickHandler(this@CityAdapter, 0))
                    }
                }
                // Checked on every bind, so the warning icon follows a permission change the next
                // time the header rebinds.
                val ret = ContextCompat.checkSelfPermission(binding.root.context, Manifest.permission.ACCESS_COARSE_LOCATION)
                if (ret == PackageManager.PERMISSION_GRANTED) {
                    binding.ivLocationWarn.visibility = View.GONE
                } else {
                    binding.ivLocationWarn.visibility = View.VISIBLE
                }
                binding.btnLocation.isClickable = true
                binding.btnLocation.setOnClickListener(ResetClickListener(this, this@CityAdapter))
                // The inner catch covers the MMKV read and the outer one covers JSON parsing; any
                // failure leaves historyCity null. With nothing saved, selectCity stays empty and
                // is still parsed.
                val historyCity = try {
                    var selectCity = ""
                    try {
                        val saved = MMKV.defaultMMKV().decodeString("history_select_city")
                        if (saved != null) {
                            selectCity = saved
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }
                    com.facebook.internal.GsonProvider.getGson().fromJson(selectCity, City::class.java) as City?
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                val currentCityNameAscii = CityLocator.getCurrentCity().cityNameAscii
                val currentStateNameAscii = CityLocator.getCurrentCity().stateNameAscii
                // The history row needs both the city and the state ASCII names to differ from the
                // current city. For example, history Springfield/Illinois against current
                // Springfield/Ohio hides it, because the city names match.
                if (historyCity != null && !historyCity.cityName.isNullOrEmpty() && historyCity.cityNameAscii != currentCityNameAscii && historyCity.stateNameAscii != currentStateNameAscii) {
                    binding.llHistoryCity.visibility = View.VISIBLE
                    binding.vHistoryCityLine.visibility = View.VISIBLE
                    binding.tvHistoryCity.text = historyCity.fullDisplayName
                    binding.llHistoryCity.setOnClickListener(CityEnableClickListener(this@CityAdapter, historyCity))
                } else {
                    binding.llHistoryCity.visibility = View.GONE
                    binding.vHistoryCityLine.visibility = View.GONE
                    // The listener is cleared as well, so a reused header never keeps an earlier
                    // history city's click.
                    binding.llHistoryCity.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Acts as its own click listener; the city field keeps the last bound item so onClick reports
     * it.
     */
    inner class CityViewHolder(val binding: ItemCityBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        var city: City? = null

        fun bind(city: City?) {
            this.city = city
            binding.name.text = if (city != null) {
                if (this@CityAdapter.isSearchMode) {
                    val spannableString = SpannableString(city.fullDisplayName)
                    val keyword = searchKeyword
                    // Highlight every case-insensitive match of the keyword; back-to-back matches share one span.
                    if (!keyword.isNullOrEmpty() && !TextUtils.isEmpty(spannableString)) {
                        val length = keyword.length
                        val lowerText = spannableString.toString().lowercase(Locale.ROOT)
                        var indexOf = lowerText.indexOf(keyword.lowercase(Locale.ROOT))
                        var color: ForegroundColorSpan? = null
                        var spanEnd = -1
                        var spanStart = -1
                        var end = indexOf + length
                        // Trace for "Bay Bayview" with keyword "bay": the match at 0 spans 0..3,
                        // and the next search from 3 finds 4, so a new span covers 4..7. For
                        // "aaaa" with "aa", the second match starts at 2, which equals spanEnd, so
                        // the same span object is widened to 0..4.
                        while (indexOf != -1 && end <= lowerText.length) {
                            if (spanEnd != indexOf) {
                                color = ForegroundColorSpan(highlightColor)
                                spanStart = indexOf
                            } else if (color == null) {
                                color = ForegroundColorSpan(highlightColor)
                            }
                            // Setting a span object that is already attached moves its range
                            // instead of adding a second span, which is how adjacent matches
                            // merge.
                            spannableString.setSpan(color, spanStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                            indexOf = lowerText.indexOf(keyword.lowercase(Locale.ROOT), end)
                            spanEnd = end
                            end = indexOf + length
                        }
                    }
                    spannableString
                } else {
                    city.fullDisplayName ?: ""
                }
            } else {
                ""
            }
            // Set on every bind, but onClick reads the city field, so a recycled row reports its
            // current item.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (isDoubleTap()) {
                return
            }
            // The city may be null if the row was bound to a placeholder.
            onSelectListener.onCitySelected(true, city)
        }
    }

    /**
     * All wiring happens once in init, because holders are reused; bind only resets visibility and
     * the button state.
     */
    inner class SearchReportViewHolder(val binding: ItemSearchCityReportBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val noCityFound = binding.root.context.getString(R.string.App_Countryfind_No)
            val feedback = binding.root.context.getString(R.string.App_Countryfind_Feedback)

            val contentText = "$noCityFound $feedback"
            val spannable = SpannableString(contentText)
            // color holds the start index of feedback within contentText. For example, "No match"
            // plus "Tell us" gives the content "No match Tell us", with start 9 and end 16.
            val color = contentText.indexOf(feedback)
            val indexEnd = color + feedback.length
            // Tapping the feedback text opens the input form and hides the tip line; the underline
            // is turned off so the link keeps the plain text style.
            spannable.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    Analytics.analyticsInstance.logEvent("Citynofind_Feedback_Click")
                    binding.llAddCityInfo.visibility = View.VISIBLE
                    binding.tvOnFindTip.visibility = View.GONE
                }
            }, color, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val resolveColor = ContextCompat.getColor(binding.root.context, R.color.c5)
            spannable.setSpan(ForegroundColorSpan(resolveColor), color, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.tvOnFindTip.text = spannable
            // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
            binding.tvOnFindTip.movementMethod = LinkMovementMethod.getInstance()

            binding.tvSubmit.setOnSafeClickListener {
                Analytics.analyticsInstance.logEvent("Citynofind_Feedback_Submit_Click")
                // Each field is trimmed, and a null Editable becomes "".
                val admin = binding.etAdmin.text?.toString()?.trim().orEmpty()
                val city = binding.etCity.text?.toString()?.trim().orEmpty()
                val code = binding.etCode.text?.toString()?.trim().orEmpty()
                // Only the city is required. The button is enabled from the untrimmed text, so a
                // city of only spaces enables it, but the tap forwards nothing.
                if (city.isNotEmpty()) {
                    onSelectListener.onFeedbackSubmitted(admin, city, code)
                }
            }
            binding.etCity.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    binding.tvSubmit.isEnabled = s?.isNotEmpty() == true
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }

        /**
         * Position 0 also shows the empty-state block with its own title. Every bind collapses the
         * form back to the tip line, while typed text stays in the reused holder.
         */
        fun bind(position: Int) {
            if (position == 0) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.tvTitleTip.setText(R.string.App_NoMatchCity3)
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.tvTitleTip.setText(R.string.App_Countryfind_FeedbackTips)
            }
            binding.llAddCityInfo.visibility = View.GONE
            binding.tvOnFindTip.visibility = View.VISIBLE
            // Recomputed here because the text watcher only fires on edits, not on rebinding with
            // text already present.
            binding.tvSubmit.isEnabled = binding.etCity.text?.isNotEmpty() == true
        }

        /**
         * setText fires the watcher on etCity, so the submit button becomes disabled as well.
         */
        fun reset() {
            binding.etAdmin.setText("")
            binding.etCity.setText("")
            binding.etCode.setText("")
        }
    }

    companion object {
        /**
         * A plain object compared only by identity.
         */
        val PAYLOAD_MARKER = Any()

        /**
         * Because areItemsTheSame always returns false, DiffUtil treats every old and new item as
         * different, so each new PagingData rebinds every row.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<City>() {
            override fun areItemsTheSame(oldItem: City, newItem: City) = false

            override fun areContentsTheSame(oldItem: City, newItem: City) = false

            override fun getChangePayload(oldItem: City, newItem: City): Any? {
                return PAYLOAD_MARKER
            }
        }
    }

    /**
     * Implemented by the screen hosting the list to receive city taps and feedback submissions.
     */
    interface OnCitySelectListener {
        fun onLocationClicked()
        fun onCitySelected(isSearchMode: Boolean, city: City?)
        /**
         * city is non-empty and all three values are trimmed when called from the report row;
         * admin and code may be empty.
         */
        fun onFeedbackSubmitted(admin: String, city: String, code: String)
    }
}
