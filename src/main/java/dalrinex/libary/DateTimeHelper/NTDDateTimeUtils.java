package dalrinex.libary.DateTimeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("unused")
public class NTDDateTimeUtils {

	public static final String yyyy_MM_dd_HH_mm_ss_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * Get Current Date with SimpleDateFormat
	 * 
	 * @param dateFormat
	 *            Format of Date
	 * @return Current Date with SimpleDateFormat
	 */
	public static String getCurrentDateTime(String dateFormat) {
		Date date = new Date(System.currentTimeMillis());
		// A new formatter is built per call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		return format.format(date);
	}

	/**
	 * So sánh 2 ngày có bằng nhau hay ko, - Phương thức thường dùng cho lịch
	 * sử, chỉ quan tâm đến ngày.
	 * 
	 * @param d1
	 *            - ngày thứ nhất
	 * @param d2
	 *            - ngày thứ hai
	 * @return Boolean - true nếu 2 ngày bằng nhau. false 2 ngày ko bằng nhau. @Note:
	 *         Phương thức không tính đến ngày này có lớn hơn hay nhỏ hơn ngày ở
	 *         tham số khác hay ko.
	 */
	public static boolean isDateEqual(Date d1, Date d2) {
		// Null on either side gives false, even when both are null.
		if (d1 == null || d2 == null)
			return false;
		// Compares day of month, month and year in the default time zone. The time of day is
		// ignored.
		return d1.getDate() == d2.getDate() && d1.getMonth() == d2.getMonth() && d1.getYear() == d2.getYear();
	}

	/**
	 * 
	 * @param timeString
	 *            chuỗi thời gian cần đọc
	 * @param dateFormat
	 *            định dạng của chuỗi thời gian
	 * @return Date đọc được, null nếu chuỗi không đúng định dạng
	 */
	public static Date getDateByCurrentDateTime(String timeString, String dateFormat) {
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		Date date;
		try {
			// On a parse failure the trace is printed and null is returned, so callers must check
			// for null.
			date = format.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
			date = null;
		}
		return date;
	}
}
