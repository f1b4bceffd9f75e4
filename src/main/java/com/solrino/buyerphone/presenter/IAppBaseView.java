package com.solrino.buyerphone.presenter;

/** V - View */
public interface IAppBaseView {
}
