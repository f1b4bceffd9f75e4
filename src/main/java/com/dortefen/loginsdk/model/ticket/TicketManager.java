package com.dortefen.loginsdk.model.ticket;

import android.text.TextUtils;

import com.dortefen.loginsdk.model.TicketBean;
import com.dortefen.loginsdk.storage.AccountStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's tickets (cookies by domain) from the last login answer. The PPU ticket
 * falls back to the stored PPU.
 */
public class TicketManager {
    private static final TicketManager INSTANCE = new TicketManager();
    private final List<TicketBean> tickets = new ArrayList<>();

    public static TicketManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveTickets(List<TicketBean> list) {
        tickets.clear();
        if (list != null) {
            tickets.addAll(list);
        }
    }

    public synchronized void clear() {
        tickets.clear();
    }

    private static boolean domainMatches(TicketBean ticket, String domain) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(ticket.getDomain())) {
            return true;
        }
        String host = domain.startsWith(".") ? domain.substring(1) : domain;
        String ticketDomain = ticket.getDomain().startsWith(".")
                ? ticket.getDomain().substring(1) : ticket.getDomain();
        return host.equalsIgnoreCase(ticketDomain)
                || host.toLowerCase().endsWith("." + ticketDomain.toLowerCase());
    }

    /** The tickets for a domain ("" for all). */
    public synchronized List<TicketBean> getTicketList(String bizPath, String domain) {
        List<TicketBean> list = new ArrayList<>();
        for (TicketBean ticket : tickets) {
            if (domainMatches(ticket, domain)) {
                list.add(ticket);
            }
        }
        return list;
    }

    /** name=value pairs of a domain's tickets, joined as a cookie string. */
    public String getTicket(String domain) {
        StringBuilder sb = new StringBuilder();
        for (TicketBean ticket : getTicketList("", domain)) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(ticket.getName()).append('=').append(ticket.getValue());
        }
        return sb.toString();
    }

    public String getTicket(String domain, String key) {
        for (TicketBean ticket : getTicketList("", domain)) {
            if (TextUtils.equals(key, ticket.getName())) {
                return ticket.getValue();
            }
        }
        return "PPU".equals(key) ? AccountStore.getPPU() : "";
    }

    public String getTicketArray(String domain) {
        return getTicket(domain);
    }

    public List<TicketBean> getBizPathTickets(String bizPath) {
        return getTicketList(bizPath, "");
    }

    public List<TicketBean> getBizPathTicket(String bizPath, String domain) {
        return getTicketList(bizPath, domain);
    }

    public String getBizPathTicket(String bizPath, String domain, String key) {
        return getTicket(domain, key);
    }

    public ArrayList<TicketBean> getTickets(String loginName) {
        return new ArrayList<>(getTicketList("", ""));
    }

    public void refreshTickets() {
    }
}
