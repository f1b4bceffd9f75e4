package com.dortefen.loginsdk.ticket.store;

import com.dortefen.loginsdk.model.AccountBean;
import com.dortefen.loginsdk.model.TicketBean;

import java.util.ArrayList;

/**
 * ticket store for multi ticket
 */
public interface TicketStore {

    /**
     * 返回对应上下文的ticket
     */
    String getTicket(final String ctx);

    /**
     * 返回对应上下文的ticket
     * @param cookieName cookieName
     */
    String getTicket(final String ctx,final String cookieName);

    /**
     * 根据ticket 返回对应的账号信息
     */
    AccountBean getAccount(final String ticket);

    /**
     * 获取所有的ticket信息
     */
    ArrayList<TicketBean> getAllTickets();

}
