/*
 * Client for the user, order and payment endpoints on the host from getHost(), all over plain
 * http. Each call builds its own HttpRequest. GETs put their arguments in the query string and
 * pass through checkResponse before parseJsonClass turns the body into a model. POSTs go through
 * applyHeaders, add multipart parts and read the body back as a string. The reflection-driven
 * methods send every non-null declared field of a model as a part named after that field. A
 * wrapped HttpRequestException is unwrapped and its IOException cause rethrown, except in
 * upgradeMember, where the unchecked exception escapes, and in sendMail, which swallows it.
 */
package org.lorrilia.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.github.kevinsawicki.http.HttpRequest;
import com.github.kevinsawicki.http.HttpRequest.HttpRequestException;

import org.lorrilia.dao.JudgeRecord;
import org.lorrilia.model.PaymentOrder;
import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;

public final class UserApi extends BaseApi {
    public UserApi(Context context) {
        super(context);
    }

    /**
     * Posts the image as part "image" with the fixed filename temp1.jpg, plus the uid, and returns
     * the response body as text with no status check.
     */
    public final String uploadAvatar(File imageFile, Integer uid) throws IOException {
        try {
        String url = "/user/uploadavatar";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);
        request.part("image", "temp1.jpg", imageFile);
        request.part("uid", uid);
        request.receive(output);

        return output.toString();
        } catch (HttpRequestException e) {
            // HttpRequestException.getCause() yields the IOException that failed, so callers see a
            // checked IOException instead of the library's runtime wrapper.
            throw e.getCause();
        }
    }

    public final UserProfile login(String aes_acnt, String aes_pwd) throws IOException {
        // The account is UTF-8 URL-encoded, but the password goes into the query as passed, so it
        // must already be URL-safe.
        String url = String.format("/user/login?acnt=%s&pwd=%s", 
        								URLEncoder.encode(aes_acnt, "UTF-8"), aes_pwd);
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            UserProfile user = parseJsonClass(request, UserProfile.class);
            
            return user;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    public final UserProfile getUserBySns(String token, Integer tp) throws IOException {
        // tk and tp go into the query unencoded, so the token must hold no characters that need
        // escaping.
        String url = String.format("/user/getUserBySns?tk=%s&tp=%s", token, tp);
        try {
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            UserProfile user = parseJsonClass(request, UserProfile.class);
            return user;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    public final String registAddCredit(UserProfile user) throws IOException {
        try {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String url = "/user/RegistAddCredit";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);

        // Every declared field of the profile becomes a part and null fields are skipped. Any
        // value that is not a File is cast to String, so a non-String value such as an Integer
        // fails the cast; the exception is printed and caught, that field is left out, and the
        // rest are still sent.
        Field[] fields = user.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            try {
                Object o = f.get(user);
                if (o == null) {
                    continue;
                }
                // The test uses the field's declared type, so only a field declared as File is
                // sent as part "image" named temp1.jpg.
                if (f.getGenericType().equals(File.class)) {
                    request.part("image", "temp1.jpg", (File)o);
                }
                else
                    request.part(f.getName(), (String)o);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        request.receive(output);
        return output.toString();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    public final String updateUser(UserProfile user) throws IOException {
        try {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String url = "/user/update";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);

        Field[] fields = user.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            try {
                Object o = f.get(user);
                if (o == null) {
                    continue;
                }
                String key = f.getName();
                String value = "";
                // The check compares the runtime class name text exactly, so a Date subclass such
                // as java.sql.Timestamp matches no branch.
                String clsname = o.getClass().toString();
                // String, Integer and Double are sent by their toString text, so a Double 2.5
                // becomes "2.5". A Date becomes local time as yyyy-MM-dd HH:mm:ss. Any other class
                // leaves value as initialised, and the part is still added under the field name.
                if(clsname.equals("class java.lang.String"))
                	value = String.format("%s", o);
                else if(clsname.equals("class java.lang.Integer"))
                	value = String.format("%s", o);
                else if(clsname.equals("class java.lang.Double"))
                	value = String.format("%s", o);
                else if(clsname.equals("class java.util.Date"))
                	value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date)o);
                request.part(key, value);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }

        request.receive(output);

        return output.toString();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }
    
   
    
    
    /**
     * Posts uid, tp and oid and returns the body as text with no status check.
     */
    public final String updateMember(Integer uid, Integer tp, String oid) throws IOException {
        try {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String url = "/user/updateMember";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);
        request.part("uid", uid);
        request.part("tp", tp);
        request.part("oid", oid);

        request.receive(output);

        return output.toString();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    /**
     * Posts only the email address and returns the body as text.
     */
    public final String getPassword(String email) throws IOException {
        try {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String url = "/user/getPassword";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);
        request.part("email", email);

        request.receive(output);

        return output.toString();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    /**
     * This method has no catch, so an HttpRequestException reaches the caller unchecked instead of
     * as an IOException.
     */
    public final String upgradeMember(Integer uid, Integer gid) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String url = "/user/upgradeMember";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);
        request.part("uid", uid);
        request.part("gid", gid);

        request.receive(output);
        return output.toString();
    }

    /**
     * Sends uid, sum and type as multipart parts and returns the body as text.
     */
    public final String creditPay(Integer uid, Integer sum, Integer type) throws IOException {
        try {
    	
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String url = "/user/creditpay";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);
        request.part("uid", uid);
        request.part("sum", sum);
        request.part("type", type);

        String querys = requestURI + String.format("%s?uid=%s&sum=%s&type=%s", requestURI, uid, sum, type);
        request.receive(output);

        return output.toString();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    public final List<JudgeRecord> getPayedOrders(String uemail) throws IOException {
        List<JudgeRecord> list = new ArrayList<JudgeRecord>();
        // The one-argument URLEncoder.encode encodes the email with the platform default charset.
        String url = String.format("/user/getPayedOrder?e=%s", URLEncoder.encode(uemail));
        try {
        	
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest request = HttpRequest.get(requestURI);
            request = checkResponse(request);
            // OrderListToken supplies the List<PaymentOrder> type so each element parses as a
            // PaymentOrder. A null result leaves the returned list empty rather than null.
            List<PaymentOrder> polist = parseJsonClass(request, new OrderListToken(this).getType());
            if(polist!=null){
	            // One Calendar serves every order; setTime on each pass replaces the previous
	            // order's time.
	            Calendar ca = Calendar.getInstance();
	            for(PaymentOrder po : polist){
	            	String sn = po.getSerialNum();
	            	// serial number: "name,code;category;date"
	            	String[] partss = sn.split(";");
	            	// A serial without exactly three ';' parts is skipped. The first part must
	            	// also contain a comma, or the [1] index below throws.
	            	if(partss.length!=3) continue;
	            	
	            	JudgeRecord rd = new JudgeRecord();
	            	rd.setStatus(1);
	            	rd.setNote(po.getId());
	            	// For a serial "abc,7;B;<date>" this yields name "abc", code "7" and category
	            	// "B".
	            	rd.setName(partss[0].split(",")[0]);
	            	rd.setCode(partss[0].split(",")[1]);
	            	rd.setCategory(partss[1]);
	            	java.util.Date d = DateUtil.parseDateFlexible(partss[2]);
	            	// type gets the date reformatted by DateUtil. level and score get the hour of
	            	// day and the minute, so a time of 14:05 gives level "14" and score "5".
	            	rd.setType(DateUtil.formatDate(d));
	            	ca.setTime(d);
	            	rd.setLevel(String.valueOf(ca.get(Calendar.HOUR_OF_DAY)));
	            	rd.setScore(String.valueOf(ca.get(Calendar.MINUTE)));
	            	
	            	list.add(rd);
	            }
            }
            
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
        return list;
    }

    public final String addOrder(PaymentOrder the) throws IOException {
        try {
    	// ret stays "1" unless the server answers 200 OK, in which case it becomes the response
    	// body.
    	String ret = "1";
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String url = "/user/addorder";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);
        // Each non-null declared field is sent as a part under its own name with its
        // String.valueOf text, so an Integer 3 becomes "3". A field whose read throws is printed
        // and skipped.
        Field[] fs = the.getClass().getDeclaredFields();
        
        String qs = "";
        for(Field f : fs){
        	f.setAccessible(true);
        	try {
				Object o = f.get(the);
				if(o==null) continue;
				String v = String.valueOf(o);
				request.part(f.getName(), v);
				qs += String.format("&%s=%s", f.getName(), v);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
        }
        
        // ok() completes the exchange and tests for status 200 before any body is read.
        if(request.ok()){
        	request.receive(output);
        	ret = output.toString(); 
        }
		return ret;
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    public final String sendOrder(String oid, String eml) throws IOException {
        try {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        String url = "/user/sendOrder";
        String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
        HttpRequest request = HttpRequest.post(requestURI);
        request = applyHeaders(request);
        // The order id goes out as part oid and the address as part em.
        request.part("oid", oid);
        request.part("em", eml);
        
        request.receive(output);

        return output.toString();
        } catch (HttpRequestException e) {
            throw e.getCause();
        }
    }

    public final String sendMail(String mail, String msg) throws IOException{
    	// "-1" is the result whenever the request fails, because the HttpRequestException is
    	// printed and swallowed instead of rethrown.
    	String ret = "-1";
    	// msg is URL-encoded with the default charset, t is always xx, and the address goes in as
    	// given.
    	String url = String.format("/user/smail?t=xx&c=%s&m=%s", URLEncoder.encode(msg), mail);
    	ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
        	
            String requestURI = String.format("%s%s%s", "http://", this.getHost(), url);
            HttpRequest req = HttpRequest.get(requestURI);
            req = checkResponse(req);
            req.receive(output);
            ret = output.toString();
        } catch (HttpRequestException e) {
        	e.printStackTrace();
        }
        
        return ret;
    }
    
}
