/*
 * Shows a car's photo, title and a subtitle of color, buy time and mileage in a form, filled from
 * either a sold-order bean or a stock detail bean. Each fill stores its bean as the view's tag.
 * getPartParams later reads the tag's type to build the request params, so a fill must run before
 * params are asked for. doCheckInfo accepts whatever is shown.
 */
package car.wuba.saas.stock.presenter.form

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import car.wuba.saas.image.GlideLoader
import car.wuba.saas.stock.R
import car.wuba.saas.stock.model.StockDetailBean
import car.wuba.saas.stock.model.StockSoldOrderBean
import car.wuba.saas.stock.utils.GlideDisplayerUtils

import java.util.HashMap

class CarInfoPart(ctx: Context, isInput: Boolean) : FormPart(ctx, isInput) {

    /**
     * Inflated once with no parent. The three view fields below look up their children in it, so
     * it must stay declared above them.
     */
    private var view = LayoutInflater.from(context).inflate(R.layout.stock_form_info_layout, null)

    private var carPhoto: ImageView = view.findViewById(R.id.carPhoto)!!

    private var titleView: TextView = view.findViewById(R.id.titleView)!!

    private var subTitle: TextView = view.findViewById(R.id.subTitle)!!

    override fun getPartView(): View {
        return view
    }

    override fun updatePartView(data: StockSoldOrderBean.InnerBean) {
        // Only the first "|"-separated segment is displayed: "a.jpg|b.jpg" loads the host plus
        // "a.jpg", and a null or empty pic loads the bare host.
        var pic = "https://pic.images.example" + (if (TextUtils.isEmpty(data.pic)) "" else data.pic!!.split("|")[0])
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(carPhoto, pic)
        titleView.text = data.title
        // Empty parts drop out. Color and buy time end in "/" and mileage gets the 万公里 unit, so
        // "白", "2018", "3" gives "白/2018/3万公里", while an empty mileage leaves "白/2018/".
        val color: String = if (TextUtils.isEmpty(data.color)) "" else data.color + "/"
        val buytime: String = if (TextUtils.isEmpty(data.buytime)) "" else data.buytime + "/"
        val rundistance: String = if (TextUtils.isEmpty(data.rundistance)) "" else data.rundistance + "万公里"
        subTitle.text = color + buytime + rundistance

        view.setTag(data)
    }

    /**
     * Fills the same views from the stock detail page's bean and tags the view with it.
     */
    fun updatePartViewFormPage(data: StockDetailBean.StockDetailInner) {
        // As in updatePartView, a null or empty pic yields the bare host.
        val pic = "https://pic.images.example" + (if (TextUtils.isEmpty(data.pic)) "" else data.pic!!.split("|")[0])
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(carPhoto, pic)
        titleView.text = data.title
        val color: String = if (TextUtils.isEmpty(data.color)) "" else data.color + "/"
        val buytime: String = if (TextUtils.isEmpty(data.buytime)) "" else data.buytime + "/"
        val rundistance: String = if (TextUtils.isEmpty(data.rundistance)) "" else data.rundistance + "万公里"
        subTitle.text = color + buytime + rundistance

        view.tag = data
    }

    override fun getPartParams(): HashMap<String, String>? {
        // Stays null when neither fill method has set the tag.
        var params: HashMap<String, String>? = null
        if (view.tag is StockSoldOrderBean.InnerBean) {
            params = getSoldOrderParams(view.tag as StockSoldOrderBean.InnerBean)
        } else if (view.tag is StockDetailBean.StockDetailInner) {
            params = getStockDetailParams(view.tag as StockDetailBean.StockDetailInner)
        }
        return params
    }

    override fun doCheckInfo(): Boolean {
        return true
    }

    private fun getSoldOrderParams(`object`: StockSoldOrderBean.InnerBean): HashMap<String, String> {
        val params = HashMap<String, String>()
        // infoId and title must be non-null, or building the params throws; a null color, buytime,
        // rundistance or pic is sent as an empty value, as updatePartView shows it.
        params["infoId"] = `object`.infoId!!
        params["title"] = `object`.title!!
        params["color"] = `object`.color ?: ""
        params["buytime"] = `object`.buytime ?: ""
        params["rundistance"] = `object`.rundistance ?: ""
        // The whole pic string is sent, not just the first segment that is shown, so "a.jpg|b.jpg"
        // goes out unchanged.
        params["pic"] = `object`.pic ?: ""
        return params
    }

    private fun getStockDetailParams(`object`: StockDetailBean.StockDetailInner): HashMap<String, String> {
        val params = HashMap<String, String>()
        // Same rule as getSoldOrderParams: a null color, buytime, rundistance or pic is sent empty.
        params["infoId"] = `object`.infoId!!
        params["title"] = `object`.title!!
        params["color"] = `object`.color ?: ""
        params["buytime"] = `object`.buytime ?: ""
        params["rundistance"] = `object`.rundistance ?: ""
        // Also sent whole, with every "|" segment.
        params["pic"] = `object`.pic ?: ""
        return params
    }

}
