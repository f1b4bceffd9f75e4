/*
 * Fills a customer-detail track section with up to three vertical lists (cars browsed, phone
 * contacts and other cars) from one response entity. For each list that has entries, bindData
 * builds a fresh LinearLayoutManager and adapter and shows that section's title, while a null or
 * empty list hides only its title. A shared empty placeholder appears only when all three lists
 * are null or empty, and a null userTrack leaves every view as it was.
 */
package car.wuba.saas.crm.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.R
import car.wuba.saas.crm.databinding.CrmDetailUserTrackBinding
import car.wuba.saas.crm.model.CRMDetailResultBeanV2
import car.wuba.saas.crm.model.CRMDetailTrackBean

class UserTrackViewHolder(private val viewBinding: CrmDetailUserTrackBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Context of the bound root view, reused for every layout manager and list adapter this holder
     * creates.
     */
    private val mCtx: Context = viewBinding.root.context

    fun bindData(detailData: CRMDetailResultBeanV2.RespDataEntity) {
        viewBinding.apply {
            detailData.userTrack?.let { userTrack ->
                if (!userTrack.aboutMeCars.isNullOrEmpty()) {
                    rvUserBrowse.layoutManager = LinearLayoutManager(mCtx)
                    rvUserBrowse.adapter = CRMDetailTrackBrowseAdapter(mCtx, R.layout.crm_detail_track_item, userTrack.aboutMeCars)
                    // Nested scrolling is turned off so the list moves with its scrolling parent
                    // instead of scrolling on its own.
                    rvUserBrowse.isNestedScrollingEnabled = false

                    // The title uses only the first entry's date, so a date of D gives "D 浏览了车源";
                    // a null date is formatted as the text null.
                    tvTrackBrowseTitle.text = String.format("%s 浏览了车源", userTrack.aboutMeCars?.get(0)?.date)
                    tvTrackBrowseTitle.visibility = View.VISIBLE
                } else {
                    tvTrackBrowseTitle.visibility = View.GONE
                }

                if (!userTrack.phoneContents.isNullOrEmpty()) {
                    rvUserTrackPhone.layoutManager = LinearLayoutManager(mCtx)
                    rvUserTrackPhone.adapter = CRMDetailTrackPhoneAdapter(mCtx, R.layout.crm_detail_track_item, userTrack.phoneContents)
                    rvUserTrackPhone.isNestedScrollingEnabled = false

                    tvTrackPhoneTitle.text = String.format("%s 电话沟通了车源", userTrack.phoneContents?.get(0)?.date)
                    tvTrackPhoneTitle.visibility = View.VISIBLE
                } else {
                    tvTrackPhoneTitle.visibility = View.GONE
                }

                if (!userTrack.otherCars.isNullOrEmpty()) {
                    rvUserTrackOther.layoutManager = LinearLayoutManager(mCtx)
                    rvUserTrackOther.adapter = CRMDetailTrackOtherAdapter(mCtx, R.layout.crm_detail_track_item_other, userTrack.otherCars)
                    rvUserTrackOther.isNestedScrollingEnabled = false

                    // Unlike the other two sections, this title gets no date and keeps whatever
                    // text the layout gives it.
                    tvUserTrackBrowseTitle.visibility = View.VISIBLE
                } else {
                    tvUserTrackBrowseTitle.visibility = View.GONE
                }

                // Checked apart from the three branches above, so the placeholder shows only when
                // every section's title was hidden.
                if (userTrack.aboutMeCars.isNullOrEmpty() &&
                    userTrack.phoneContents.isNullOrEmpty() &&
                    userTrack.otherCars.isNullOrEmpty()) {
                    llTrackEmpty.visibility = View.VISIBLE
                } else {
                    llTrackEmpty.visibility = View.GONE
                }
            }
        }
    }

}
