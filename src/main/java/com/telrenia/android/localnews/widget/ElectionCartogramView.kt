/*
 * Builds a tile-grid election map: setData turns an ElectionVoteResult into a fixed sequence of
 * tiles, one per state plus DC, padded with blank placeholder tiles, and hands it to a
 * CartogramAdapter on the bound RecyclerView. Entries are added in row order, eleven per row,
 * which matches the 11 given to GridSpacingItemDecoration, so the position of each state in the
 * list fixes its cell in the grid. The view holds the binding, the lazily created adapter and the
 * current city's admin code. Each setData call rebuilds the whole list and replaces the adapter's
 * contents.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import app.databinding.ElectionCartogramBinding
import app.city.CityLocator
import app.image.transform.CartogramAdapter
import app.image.transform.GridSpacingItemDecoration
import app.support.ElectionHelper
import app.support.dpToPx

import com.telrenia.android.localnews.model.election.ElectionCartogramInfo
import com.telrenia.android.localnews.model.election.ElectionVoteResult

/**
 * view of the cartogram
 */
class ElectionCartogramView(context: Context,attrs:AttributeSet?):
    LinearLayout(context,attrs,0) {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * LinearLayout as soon as the view is constructed.
     */
    private val binding = ElectionCartogramBinding.inflate(LayoutInflater.from(context),this,true)
    /**
     * Created on first access, which is the first setData call, and then reused, so later calls
     * refill the same adapter.
     */
    private val mAdapter by lazy { CartogramAdapter() }
    /**
     * Overwritten on every setData call from CityLocator's current city.
     */
    private var adminCode: String? = null
    /**
     * Builds 88 entries, 8 rows of 11. The index passed to createElectionCartogramInfo runs from 1
     * to 51 in the order tiles appear, left to right and top to bottom. A state missing from
     * info.list is passed as null, because firstOrNull finds nothing. When a state code appears
     * more than once, only its first entry is used.
     */
    fun setData(info: ElectionVoteResult){
        val allList = info.list
        val cartogramList = arrayListOf<ElectionCartogramInfo>()
        // One placeholder object fills every empty cell, so the same instance appears many times
        // in the list.
        val noDataInfo= ElectionCartogramInfo("",0)
        val item1 = ElectionHelper.createElectionCartogramInfo(1,allList.firstOrNull { it.state=="ME" })
        // Row 1 holds ten blanks and then ME, which puts ME in the last column.
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(item1)
        // Row 2 holds nine blanks, then VT and NH in columns 10 and 11.
        val item2 = ElectionHelper.createElectionCartogramInfo(2,allList.firstOrNull { it.state=="VT" })
        val item3 = ElectionHelper.createElectionCartogramInfo(3,allList.firstOrNull { it.state=="NH" })
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(item2)
        cartogramList.add(item3)
        // Row 3 is WA, ID, MT, ND and MN, a blank in column 6, MI, a blank in column 8, then NY,
        // CT and MA.
        val item4 = ElectionHelper.createElectionCartogramInfo(4,allList.firstOrNull { it.state=="WA" })
        val item5 = ElectionHelper.createElectionCartogramInfo(5,allList.firstOrNull { it.state=="ID" })
        val item6 = ElectionHelper.createElectionCartogramInfo(6,allList.firstOrNull { it.state=="MT" })
        val item7 = ElectionHelper.createElectionCartogramInfo(7,allList.firstOrNull { it.state=="ND" })
        val item8 = ElectionHelper.createElectionCartogramInfo(8,allList.firstOrNull { it.state=="MN" })
        val item9 = ElectionHelper.createElectionCartogramInfo(9,allList.firstOrNull { it.state=="MI" })
        val item10 = ElectionHelper.createElectionCartogramInfo(10,allList.firstOrNull { it.state=="NY" })
        val item11 = ElectionHelper.createElectionCartogramInfo(11,allList.firstOrNull { it.state=="CT" })
        val item12= ElectionHelper.createElectionCartogramInfo(12,allList.firstOrNull { it.state=="MA" })
        cartogramList.add(item4)
        cartogramList.add(item5)
        cartogramList.add(item6)
        cartogramList.add(item7)
        cartogramList.add(item8)
        cartogramList.add(noDataInfo)
        cartogramList.add(item9)
        cartogramList.add(noDataInfo)
        cartogramList.add(item10)
        cartogramList.add(item11)
        cartogramList.add(item12)
        // Row 4 has no blanks: eleven states from OR in column 1 to RI in column 11.
        val item13 = ElectionHelper.createElectionCartogramInfo(13,allList.firstOrNull { it.state=="OR" })
        val item14 = ElectionHelper.createElectionCartogramInfo(14,allList.firstOrNull { it.state=="NV" })
        val item15 = ElectionHelper.createElectionCartogramInfo(15,allList.firstOrNull { it.state=="WY" })
        val item16 = ElectionHelper.createElectionCartogramInfo(16,allList.firstOrNull { it.state=="SD" })
        val item17 = ElectionHelper.createElectionCartogramInfo(17,allList.firstOrNull { it.state=="IA" })
        val item18 = ElectionHelper.createElectionCartogramInfo(18,allList.firstOrNull { it.state=="WI" })
        val item19 = ElectionHelper.createElectionCartogramInfo(19,allList.firstOrNull { it.state=="IN" })
        val item20 = ElectionHelper.createElectionCartogramInfo(20,allList.firstOrNull { it.state=="OH" })
        val item21 = ElectionHelper.createElectionCartogramInfo(21,allList.firstOrNull { it.state=="PA" })
        val item22= ElectionHelper.createElectionCartogramInfo(22,allList.firstOrNull { it.state=="NJ" })
        val item23= ElectionHelper.createElectionCartogramInfo(23,allList.firstOrNull { it.state=="RI" })
        cartogramList.add(item13)
        cartogramList.add(item14)
        cartogramList.add(item15)
        cartogramList.add(item16)
        cartogramList.add(item17)
        cartogramList.add(item18)
        cartogramList.add(item19)
        cartogramList.add(item20)
        cartogramList.add(item21)
        cartogramList.add(item22)
        cartogramList.add(item23)
        // Row 5 holds ten states from CA to DE, then a blank in column 11.
        val item24= ElectionHelper.createElectionCartogramInfo(24,allList.firstOrNull { it.state=="CA" })
        val item25= ElectionHelper.createElectionCartogramInfo(25,allList.firstOrNull { it.state=="UT" })
        val item26= ElectionHelper.createElectionCartogramInfo(26,allList.firstOrNull { it.state=="CO" })
        val item27= ElectionHelper.createElectionCartogramInfo(27,allList.firstOrNull { it.state=="NE" })
        val item28= ElectionHelper.createElectionCartogramInfo(28,allList.firstOrNull { it.state=="MO" })
        val item29= ElectionHelper.createElectionCartogramInfo(29,allList.firstOrNull { it.state=="IL"})
        val item30= ElectionHelper.createElectionCartogramInfo(30,allList.firstOrNull { it.state=="KY" })
        val item31= ElectionHelper.createElectionCartogramInfo(31,allList.firstOrNull { it.state=="WV" })
        val item32= ElectionHelper.createElectionCartogramInfo(32,allList.firstOrNull { it.state=="MD" })
        val item33= ElectionHelper.createElectionCartogramInfo(33,allList.firstOrNull { it.state=="DE" })
        cartogramList.add(item24)
        cartogramList.add(item25)
        cartogramList.add(item26)
        cartogramList.add(item27)
        cartogramList.add(item28)
        cartogramList.add(item29)
        cartogramList.add(item30)
        cartogramList.add(item31)
        cartogramList.add(item32)
        cartogramList.add(item33)
        cartogramList.add(noDataInfo)
        // Row 6 starts with two blanks, which put AZ in column 3 and DC in column 11.
        val item34= ElectionHelper.createElectionCartogramInfo(34,allList.firstOrNull { it.state=="AZ" })
        val item35= ElectionHelper.createElectionCartogramInfo(35,allList.firstOrNull { it.state=="NM" })
        val item36= ElectionHelper.createElectionCartogramInfo(36,allList.firstOrNull { it.state=="KS" })
        val item37= ElectionHelper.createElectionCartogramInfo(37,allList.firstOrNull { it.state=="AR" })
        val item38= ElectionHelper.createElectionCartogramInfo(38,allList.firstOrNull { it.state=="TN" })
        val item39= ElectionHelper.createElectionCartogramInfo(39,allList.firstOrNull { it.state=="NC" })
        val item40= ElectionHelper.createElectionCartogramInfo(40,allList.firstOrNull { it.state=="SC" })
        val item41= ElectionHelper.createElectionCartogramInfo(41,allList.firstOrNull { it.state=="VA" })
        val item42= ElectionHelper.createElectionCartogramInfo(42,allList.firstOrNull { it.state=="DC" })
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(item34)
        cartogramList.add(item35)
        cartogramList.add(item36)
        cartogramList.add(item37)
        cartogramList.add(item38)
        cartogramList.add(item39)
        cartogramList.add(item40)
        cartogramList.add(item41)
        cartogramList.add(item42)
        // Row 7 is three blanks, OK through GA in columns 4 to 8, then three blanks.
        val item43= ElectionHelper.createElectionCartogramInfo(43,allList.firstOrNull { it.state=="OK" })
        val item44= ElectionHelper.createElectionCartogramInfo(44,allList.firstOrNull { it.state=="LA" })
        val item45= ElectionHelper.createElectionCartogramInfo(45,allList.firstOrNull { it.state=="MS" })
        val item46= ElectionHelper.createElectionCartogramInfo(46,allList.firstOrNull { it.state=="AL" })
        val item47= ElectionHelper.createElectionCartogramInfo(47,allList.firstOrNull { it.state=="GA" })
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(item43)
        cartogramList.add(item44)
        cartogramList.add(item45)
        cartogramList.add(item46)
        cartogramList.add(item47)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        // Row 8 is AK and HI in columns 1 and 2, a blank, TX in column 4, four blanks, FL in
        // column 9, and two trailing blanks.
        val item48= ElectionHelper.createElectionCartogramInfo(48,allList.firstOrNull { it.state=="AK" })
        val item49= ElectionHelper.createElectionCartogramInfo(49,allList.firstOrNull { it.state=="HI" })
        val item50= ElectionHelper.createElectionCartogramInfo(50,allList.firstOrNull { it.state=="TX" })
        val item51= ElectionHelper.createElectionCartogramInfo(51,allList.firstOrNull { it.state=="FL" })
        // Moving or removing any add call in this method shifts every later tile by one cell, and
        // each row must stay at exactly eleven entries.
        cartogramList.add(item48)
        cartogramList.add(item49)
        cartogramList.add(noDataInfo)
        cartogramList.add(item50)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)
        cartogramList.add(item51)
        cartogramList.add(noDataInfo)
        cartogramList.add(noDataInfo)

        // Read fresh on each call, so the stored code follows any change of the current city
        // between calls.
        adminCode = CityLocator.getCurrentCity().adminCode
        // Clearing before addAll makes repeated setData calls replace the grid rather than append
        // another 88 tiles.
        mAdapter.dataList.clear()
        mAdapter.dataList.addAll(cartogramList)
        mAdapter.notifyDataSetChanged()
        // The same adapter instance is assigned again on each call.
        binding.rvCartogram.adapter = mAdapter
        binding.tvTitle.text = info.title
        // The check keeps repeated setData calls from stacking another spacing decoration on top
        // of the first one. Stacked decorations would add the 2 dp spacing again each time.
        if (binding.rvCartogram.itemDecorationCount<=0) {
            binding.rvCartogram.addItemDecoration(
                GridSpacingItemDecoration(
                    11,
                    dpToPx(2).toInt()
                )
            )
        }
        // Look up the user's state, falling back to DC; the result is not used
        if (cartogramList.firstOrNull { it.name == adminCode } == null) {
            cartogramList.firstOrNull { it.name == "DC" }
        }
    }
}
