/*
 * Supplies a socket server ip and port to a listener, from a static list filled by fetching and
 * parsing a remote XML file. getIpPort stores the listener, then picks from the cached list or
 * downloads it first. The first pick is random, and later calls return the same entry until
 * deleteCurrentIpPort removes it. The list and index are static and shared by all instances, while
 * the listener belongs to each instance. Every failure reaches the listener as LoginException(2).
 */
package air.com.wuba.cardealertong.common.login.proxy;

import air.com.wuba.cardealertong.common.login.LoginException;
import air.com.wuba.cardealertong.common.utils.http.HttpCacheUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 服务器信息生成类，随机从远程XML中加载Socket服务器上下文信息
 */
public class SocketServerIpPortGenerator {

    
    // 用于缓冲远程ip信息
    private static List<IPData> mIPDataList = null;
    /**
     * -1 means no server is chosen. randomIpPort sets a random index, and deleteCurrentIpPort
     * resets it to -1.
     */
    private static int mCurrentIndex = -1;
    
    /**
     * Overwritten on each getIpPort call, so the asynchronous HTTP result goes to the latest
     * listener.
     */
    private OnResultListenner mListenner;    
    
    public void getIpPort(OnResultListenner listenner) {
        mListenner = listenner;
        loadRemoteXML();
    }

    /**
     * 加载Socket服务器上下文信息
     **/
    private void loadRemoteXML() {
        
        // 如果有缓冲，则随机获取
        if (mIPDataList != null && mIPDataList.size() > 0) {
            randomIpPort();
            return;
        }

        // 加载远程xml文件，同时更新本地ip缓冲
        HttpClient httpClient = new HttpClient(true);
        httpClient.get("https://im-seed.example/server/server_new.xml", new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // If parsing throws, for example on malformed XML or a non-numeric port, the
                    // assignment never happens and the previous list stays.
                    mIPDataList = analysisServerXML(new String(responseBody));
                } catch (Exception e) {
                    mListenner.onFail(new LoginException(2));
                    return;
                }
                // A document with no node elements gives an empty list, which randomIpPort reports
                // as a failure.
                randomIpPort();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mListenner.onFail(new LoginException(2));
            }

        });
    }

    /**
    * 随机返回本地缓冲中的一个Socket服务器ip和端口
    **/
    private void randomIpPort() {

        if (mIPDataList == null || mIPDataList.size() <= 0) {
            mListenner.onFail(new LoginException(2));
            return;
        }

        // For example, with 4 entries nextInt(4) gives 0 to 3. That index is then kept, so later
        // calls return the same server.
        if (mCurrentIndex < 0) {
            Random rand = new Random();
            int brand = rand.nextInt(mIPDataList.size());
            mCurrentIndex = brand;
        }

        IPData data = mIPDataList.get(mCurrentIndex);
        mListenner.onSuccess(data.ip, data.port);
    }

    /**
    * 删除当前ip地址
    **/
    public void deleteCurrentIpPort() {
        if (mIPDataList != null) {
            // Removing the entry and resetting the index makes the next call pick again among the
            // rest. For example, after removing one of 3 entries, nextInt(2) is used.
            if (mCurrentIndex >= 0 && mCurrentIndex < mIPDataList.size()) {
                mIPDataList.remove(mCurrentIndex);
                mCurrentIndex = -1;
            }
            // Once the list is empty, loadRemoteXML downloads again, and the stored HTTP cache
            // entry for the XML URL is deleted as well.
            if (mIPDataList.size() == 0) {
                HttpCacheUtil.delCache("https://im-seed.example/server/server_new.xml");
            }
        }
    }

    private List<IPData> analysisServerXML(String xmlString) throws Exception {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 禁止解析外部实体
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性时保持默认配置
        }
        DocumentBuilder db = dbf.newDocumentBuilder();
        // Both this and new String(responseBody) use the platform default charset.
        ByteArrayInputStream bis = new ByteArrayInputStream(xmlString.getBytes());
        Document document = db.parse(bis);
        List<IPData> ipList = new ArrayList<IPData>();
        // Each node element becomes one entry from its ip and port attributes. Integer.valueOf
        // throws on a missing or non-numeric port, and that fails the whole parse.
        NodeList nl = document.getElementsByTagName("node");
        for (int i = 0; i < nl.getLength(); i++) {
            Element el = (Element) nl.item(i);
            IPData ipItem = new IPData(el.getAttribute("ip"), Integer.valueOf(el.getAttribute("port")));
            ipList.add(ipItem);
        }

        // The list order is shuffled in addition to the random index chosen in randomIpPort.
        Collections.shuffle(ipList);
        return ipList;
    }

    /**
     * Immutable ip and port pair.
     */
    class IPData {

        public final String ip;
        public final int port;

        IPData(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }
    }

    /**
     * Exactly one of these is called per getIpPort request on each path shown.
     */
    public interface OnResultListenner {

        public void onSuccess(String ip, int port);

        public void onFail(LoginException e);
    }

}
