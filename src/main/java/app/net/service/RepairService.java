/*
 * Declares the repair server's POST endpoints as Retrofit calls returning RxJava Observables, each
 * wrapped in the ScBaseResponse envelope that ApiSubscriber unpacks.
 */
package app.net.service;

import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.RepairStationBean;
import com.galnonex.xdz.network.bean.SocoFeedbackBody;
import com.galnonex.xdz.network.body.RepairBody;
import com.galnonex.xdz.network.body.SocoAddFeedbackBody;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Repair orders, repair stations and feedback; paths are relative to repairUrl.
 */
public interface RepairService {
    /**
     * The reply data is a raw JsonElement, so callers parse the fields they need themselves.
     */
    @POST("repair/submit")
    Observable<ScBaseResponse<JsonElement>> submitRepair(@Body SocoFeedbackBody body);

    /** The user's open repair order; status "500" when there is none. */
    @POST("repair/detail")
    Observable<ScBaseResponse<JsonElement>> getRepairDetail(@Body RepairBody body);

    /**
     * Cancel and close take the same RepairBody as the detail call and return only a String in the
     * envelope.
     */
    @POST("repair/cancel")
    Observable<ScBaseResponse<String>> cancelRepair(@Body RepairBody body);

    @POST("repair/close")
    Observable<ScBaseResponse<String>> closeRepair(@Body RepairBody body);

    /**
     * Nearby and search lookups take the same RepairBody and return the same list shape.
     */
    @POST("station/nearby")
    Observable<ScBaseResponse<List<RepairStationBean>>> getNearbyStations(@Body RepairBody body);

    @POST("station/search")
    Observable<ScBaseResponse<List<RepairStationBean>>> searchRepairStations(@Body RepairBody body);

    /**
     * Sends no body; the reply maps Integer keys to String labels.
     */
    @POST("feedback/types")
    Observable<ScBaseResponse<Map<Integer, String>>> getFeedbackTypes();

    @POST("feedback/add")
    Observable<ScBaseResponse<String>> addFeedback(@Body SocoAddFeedbackBody body);
}
