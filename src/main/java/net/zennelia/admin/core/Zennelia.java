/*
 * Holds a lazily created singleton Retrofit client, backed by OkHttp with the ZenneliaInterceptor
 * and 30-second timeouts, and hands out one cached proxy per API service interface. Each accessor
 * creates its proxy on first use, under the instance lock, and reuses it afterwards. setDefBaseUrl
 * rebuilds the client and clears every cached proxy. Accessor calls made after that create proxies
 * bound to the new URL, while proxies already handed out keep the old client.
 */
package net.zennelia.admin.core;

import java.util.concurrent.TimeUnit;

import net.zennelia.admin.core.gsonConverter.CustomConverterFactory;
import net.zennelia.lib.core.api.AccountService;
import net.zennelia.lib.core.api.AnalysisService;
import net.zennelia.lib.core.api.AttachmentService;
import net.zennelia.lib.core.api.AttributesService;
import net.zennelia.lib.core.api.CustomerService;
import net.zennelia.lib.core.api.DataService;
import net.zennelia.lib.core.api.FileDownLoadService;
import net.zennelia.lib.core.api.GoodsService;
import net.zennelia.lib.core.api.OrderService;
import net.zennelia.lib.core.api.OtherService;
import net.zennelia.lib.core.api.PaymentService;
import net.zennelia.lib.core.api.PluginService;
import net.zennelia.lib.core.api.RechargeService;
import net.zennelia.lib.core.api.ReportService;
import net.zennelia.lib.core.api.UserService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 发起网络请求
 */
public final class Zennelia implements IZennelia {
	public static String LOCAL_DATA_URL = "http://a.local-data.example";
	public static String DOMIN = "domin";
	public static String LOCAL_DATA = "data";
	/**
	 * Declared volatile so that the double-checked locking in getInstance never publishes a partly
	 * built instance.
	 */
	private static volatile Zennelia INSTANCE;
	/**
	 * Read from DataManager when the class initialises, before any instance exists. setDefBaseUrl
	 * replaces it.
	 */
	private static String DEF_BASE_URL = DataManager.getInstance().getBaseDomain();

	/**
	 * Replaced by reload. Every accessor builds its proxy from whichever Retrofit is current.
	 */
	private Retrofit retrofit;

	private AccountService accountService;
	private AnalysisService analysisService;
	private AttachmentService attachmentService;
	private AttributesService attributesService;
	private CustomerService customerService;
	private DataService dataService;
	private FileDownLoadService fileDownLoadService;
	private GoodsService goodsService;
	private OrderService orderService;
	private OtherService otherService;
	private PaymentService paymentService;
	private PluginService pluginService;
	private RechargeService rechargeService;
	private ReportService reportService;
	private UserService userService;

	public static Zennelia getInstance() {
		// The unsynchronized first check keeps the common path lock-free. The second check inside
		// the lock stops two threads that both saw null from each building a client.
		if (INSTANCE == null) {
			synchronized (Zennelia.class) {
				if (INSTANCE == null) {
					INSTANCE = new Zennelia();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * 单例
	 */
	private Zennelia() {
		reload();
	}

	/**
	 * 重建网络请求client
	 * 重新构造service
	 */
	private void reload() {
		// Clearing the cached proxies forces each accessor to recreate its service from the
		// rebuilt Retrofit below. Without this, the accessors would keep returning proxies bound
		// to the previous base URL.
		userService = null;
		accountService = null;
		attachmentService = null;
		pluginService = null;
		goodsService = null;
		analysisService = null;
		reportService = null;
		orderService = null;
		customerService = null;
		rechargeService = null;
		fileDownLoadService = null;
		paymentService = null;
		attributesService = null;
		dataService = null;
		otherService = null;

		// Failed connections are not retried automatically. Connect, read and write each time out
		// after 30000 ms, which is 30 seconds.
		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new ZenneliaInterceptor())
				.retryOnConnectionFailure(false)
				.connectTimeout(30000L, TimeUnit.MILLISECONDS)
				.readTimeout(30000L, TimeUnit.MILLISECONDS)
				.writeTimeout(30000L, TimeUnit.MILLISECONDS)
				.build();
		// Retrofit rejects a null base URL, and a URL whose path does not end in '/'. Any value
		// passed to setDefBaseUrl must meet this, or the rebuild throws.
		retrofit = new Retrofit.Builder()
				.client(client)
				.addConverterFactory(CustomConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.baseUrl(DEF_BASE_URL)
				.build();
	}

	@Override
	public synchronized AccountService account() {
		// The method is synchronized on the instance, so concurrent first calls share one proxy.
		// The same pattern repeats for every accessor below.
		if (accountService == null) {
			accountService = retrofit.create(AccountService.class);
		}
		return accountService;
	}

	@Override
	public synchronized AnalysisService analysis() {
		if (analysisService == null) {
			analysisService = retrofit.create(AnalysisService.class);
		}
		return analysisService;
	}

	@Override
	public synchronized AttachmentService attachment() {
		if (attachmentService == null) {
			attachmentService = retrofit.create(AttachmentService.class);
		}
		return attachmentService;
	}

	@Override
	public synchronized AttributesService attributes() {
		if (attributesService == null) {
			attributesService = retrofit.create(AttributesService.class);
		}
		return attributesService;
	}

	@Override
	public synchronized CustomerService customer() {
		if (customerService == null) {
			customerService = retrofit.create(CustomerService.class);
		}
		return customerService;
	}

	@Override
	public synchronized DataService data() {
		if (dataService == null) {
			dataService = retrofit.create(DataService.class);
		}
		return dataService;
	}

	@Override
	public synchronized FileDownLoadService fileDownLoad() {
		if (fileDownLoadService == null) {
			fileDownLoadService = retrofit.create(FileDownLoadService.class);
		}
		return fileDownLoadService;
	}

	@Override
	public synchronized GoodsService goods() {
		if (goodsService == null) {
			goodsService = retrofit.create(GoodsService.class);
		}
		return goodsService;
	}

	@Override
	public synchronized OrderService order() {
		if (orderService == null) {
			orderService = retrofit.create(OrderService.class);
		}
		return orderService;
	}

	@Override
	public synchronized OtherService other() {
		if (otherService == null) {
			otherService = retrofit.create(OtherService.class);
		}
		return otherService;
	}

	@Override
	public synchronized PaymentService payment() {
		if (paymentService == null) {
			paymentService = retrofit.create(PaymentService.class);
		}
		return paymentService;
	}

	@Override
	public synchronized PluginService plugin() {
		if (pluginService == null) {
			pluginService = retrofit.create(PluginService.class);
		}
		return pluginService;
	}

	public synchronized RechargeService recharge() {
		if (rechargeService == null) {
			rechargeService = retrofit.create(RechargeService.class);
		}
		return rechargeService;
	}

	@Override
	public synchronized ReportService report() {
		if (reportService == null) {
			reportService = retrofit.create(ReportService.class);
		}
		return reportService;
	}

	/**
	 * 设置新域名
	 *
	 * @param defBaseUrl 域名
	 */
	public synchronized void setDefBaseUrl(String defBaseUrl) {
		// Every accessor is synchronized on the same instance, so none can run between this
		// assignment and the rebuild and hand out a proxy for the old URL.
		DEF_BASE_URL = defBaseUrl;
		reload();
	}

	@Override
	public synchronized UserService user() {
		if (userService == null) {
			userService = retrofit.create(UserService.class);
		}
		return userService;
	}
}
