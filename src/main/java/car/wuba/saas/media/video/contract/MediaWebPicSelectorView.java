package car.wuba.saas.media.video.contract;

import androidx.recyclerview.widget.RecyclerView;

/** The screen picking among a car's pictures on the server. */
public interface MediaWebPicSelectorView {

    void setAdapter(RecyclerView.Adapter adapter);

    void showTitle(String title);
}
