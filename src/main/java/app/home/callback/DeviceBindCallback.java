/*
 * Stores the first bound device whose state equals 1 from a paged bind list into
 * AppState.bindBean.
 */
package app.home.callback;

import com.galnonex.xdz.network.bean.ScPageBean;
import com.galnonex.xdz.network.bean.SeBindListBean;

import java.util.List;

import app.net.service.ApiSubscriber;
import app.state.AppState;

public class DeviceBindCallback extends ApiSubscriber {
  @Override
  public void onSuccess(Object data) {
    ScPageBean pageBean = (ScPageBean) data; if (pageBean != null) {
      List<SeBindListBean> bindList = pageBean.getList(); if (bindList != null && bindList.size() != 0) {
        for (SeBindListBean bindBean : bindList) {
          // The loop returns at the first match. If nothing matches, or the page or list is null
          // or empty, AppState.bindBean keeps its earlier value.
          if (bindBean.getState() == 1) {
            AppState.bindBean = bindBean; return;
          }
        }
      }
    }
  }
}
