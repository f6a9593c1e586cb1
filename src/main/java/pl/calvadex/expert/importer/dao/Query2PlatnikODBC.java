/*
 * Runs read-only SQL queries on the connection held by Settings and returns scrollable result
 * sets. The queries fetch the companies (short name and REGON), the settlement periods stored for
 * the REGON selected in the company panel, and the per-person contribution rows for one REGON and
 * one period. Each method sets its cursor before the first row, so callers can iterate with
 * next(). On failure each method records the exception with MailError under its own code and
 * returns null. The statements are left open, because closing a statement also closes the result
 * set it produced.
 */
package pl.calvadex.expert.importer.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.logging.MailError;

/**
 * Class tworzy zapytanie do bazy danych i zwraca wynik tego zapytania.
 * Tu filtrowane s¹ dane.
 */
public class Query2PlatnikODBC {
	
	/**
	 * Returns one row per distinct short name and REGON pair from PLATN_IDENT; SQL errors are
	 * logged as 1012 and other errors as 1013.
	 */
	public static ResultSet getFirmy() {

		ResultSet firmyRS = null;

		try {

			// The scroll-insensitive, read-only type lets callers move backwards over the rows or
			// rewind them, not only step forward.
			Statement firmyStatement = Settings.getInstance().getConnection().
				createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			String query = new String(
				"SELECT DISTINCT nazwaskr, regon " +
				"FROM PLATN_IDENT"
			);

			firmyRS = firmyStatement.executeQuery(query);
			firmyRS.beforeFirst();
			return firmyRS;

		} catch (SQLException sqlEx) {

			// b³¹d wykonania zapytania SQL
			MailError.getInstance().addError(sqlEx, 1012);

		} catch (Exception ex) {

			// ogólny b³¹d
			MailError.getInstance().addError(ex, 1013);
		}

		return null;
	}

	/**
	 * Lists the distinct I_1_2OKRROZL values in ZUSRCA for the REGON picked in the company panel.
	 * If the main panel is missing, the resulting exception is logged as 1010 and null is
	 * returned; SQL errors are logged as 1011.
	 */
	public static ResultSet getExistingMonths() {
		ResultSet firmyRS = null;

		try {

			String query = new String(
				"SELECT DISTINCT I_1_2OKRROZL " +
				"FROM ZUSRCA " +
				"WHERE II_2_REGON=?"
			);

			PreparedStatement firmyStatement = Settings.getInstance().getConnection().
				prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			firmyStatement.setString(1, Settings.getInstance().getMainPanel().getPanelWyboruFirmyPlatnik().getSelectedFirmRegon());

			firmyRS = firmyStatement.executeQuery();
			firmyRS.beforeFirst();
			return firmyRS;

		} catch (SQLException sqlEx) {

			// b³¹d wykonania zapytania SQL
			MailError.getInstance().addError(sqlEx, 1011);

		} catch (Exception ex) {

			// ogólny b³¹d
			MailError.getInstance().addError(ex, 1010);
		}

		return null;
	}
	
	
	/**
	 * Builds the contribution query for one REGON and one period. The import type (1 or 3) chooses
	 * between two query shapes, the Płatnik version adds or drops several amount columns, and
	 * niepelnosprawni switches the iii_b_1_3stniep filter.
	 */
	public static ResultSet getDane(String okresCzasu, boolean niepelnosprawni, String regon) {

		ResultSet rs = null;

		try {
			// Import types other than 1 and 3 leave sql empty.
			String sql = "";

			String query1 = "";
			String groupBy = "";

			// Version 0 adds the _N amount columns and others to the select list. groupBy holds
			// the same columns minus iii_b_7_kwskleu_r and III_B_12_KWSKLRP_R, which the type 3
			// GROUP BY lists on its own. query1 ends with ", " so that the next column can follow
			// it directly.
			if (Settings.getInstance().getPlatnikVersion() == 0) {
				query1 = "t3.iii_b_7_kwskleu_r,t3.III_B_7_KWSKLEU_R_N,III_B_9_KWSKLCHU_R_N,t3.III_B_12_KWSKLRP_R,t3.III_B_12_KWSKLRP_R_N,t3.III_B_14_KWSKLWYP_R, t3.III_B_8_KWSKLRU_R_N,t3.III_C_4_KWSKLZU_R, ";
				groupBy = ",t3.III_B_7_KWSKLEU_R_N,III_B_9_KWSKLCHU_R_N,t3.III_B_12_KWSKLRP_R_N,t3.III_B_14_KWSKLWYP_R, t3.III_B_8_KWSKLRU_R_N,t3.III_C_4_KWSKLZU_R";
			} else {
				query1 = "t3.iii_b_7_kwskleu_r, t3.III_B_12_KWSKLRP_R, ";
				groupBy = "";
			}

			if (Settings.getInstance().getImportType() == 1) {
				// Unlike type 3, type 1 selects and groups by pesel. Its outer query also drops
				// empty pesel values and sorts by nazwisko. max(t1.nip) is aggregated rather than
				// grouped, so differing NIPs do not split a person's row.
				sql = new String(
									"select distinct * from (" +
									"select distinct t1.id_ubezpieczony, t1.nazwisko as nazwisko, t1.imiepierw, max(t1.nip) as nip, t1.pesel as pesel, " +
									"t1.inserttmp, t2.gmina, t2.kodpocztowy, t2.miejscowosc, t2.ulica, t2.numerdomu, t2.numerlokalu, " +
									"t3.iii_a_4_identyfik, " + query1 +
									"t3.iii_b_9_kwsklch_r, t3.iii_b_10_kwsklzdr, t3.iii_b_13_kwsklwyp, t3.iii_b_4_podwymer, t3.iii_b_6_podwymzdr, " +
									"t3.id_dok_nad, t3.iii_b_1_3stniep, t3.iii_b_1_1kodtytub, t3.III_B_3_1WYMCZPRL, t3.III_B_3_2WYMCZPRM " +
									"from ubezp_ident as t1, ubezp_adres as t2, ubezp_zusrca as t3 " +
									"where t1.id_ubezpieczony = t2.id_ubezpieczony AND t2.id_ubezpieczony = t3.id_ubezpieczony AND t2.typ_adresu = 'Z' "
								);

				String niepelnosprawneTxt = "";
				// true keeps rows whose iii_b_1_3stniep is anything but '0'; false keeps only '0'.
				if (niepelnosprawni) {
					niepelnosprawneTxt = "AND t3.iii_b_1_3stniep <> '0' ";
				} else {
					niepelnosprawneTxt = "AND t3.iii_b_1_3stniep = '0' ";
				}

				sql += niepelnosprawneTxt;

				// Excludes title codes 5000 and 1240 and any code starting with 04. The outer
				// query joins the grouped rows (tab1) to the documents of the given REGON and
				// period (tab2) through id_dok_nad = id_dokument. It also joins each person's
				// highest serianrdok (tab3, as maksdok) by id_ubezpieczony.
				sql += "AND t3.iii_b_1_1kodtytub <> '5000'  AND t3.iii_b_1_1kodtytub <> '1240'  AND t3.iii_b_1_1kodtytub not like '04%' " +
						"GROUP BY t1.id_ubezpieczony, t1.nazwisko, t1.imiepierw, t1.pesel, t1.inserttmp, t2.gmina, t2.kodpocztowy, " +
						"t2.miejscowosc, t2.ulica, t2.numerdomu, t2.numerlokalu, t3.iii_a_4_identyfik, " + query1 + "t3.iii_b_9_kwsklch_r, " +
						"t3.iii_b_10_kwsklzdr, t3.iii_b_13_kwsklwyp, t3.iii_b_4_podwymer, t3.iii_b_6_podwymzdr, t3.id_dok_nad, " +
						"t3.iii_b_1_3stniep, t3.iii_b_1_1kodtytub, t3.III_B_3_1WYMCZPRL, t3.III_B_3_2WYMCZPRM) as tab1, " +
						"(select distinct id_dokument, i_1_2okrrozl from zusrca WHERE ii_2_regon=? " +
						"AND i_1_2okrrozl = ?) as tab2, " +
						"(select distinct max(serianrdok) as maksdok, i1.id_ubezpieczony from ubezp_ident as i1, ubezp_zusrca as zusrca where i1.id_ubezpieczony = zusrca.id_ubezpieczony group by i1.id_ubezpieczony)  as tab3 " +
						"where tab1.id_ubezpieczony = tab3.id_ubezpieczony AND tab1.id_dok_nad = tab2.id_dokument AND pesel <> '' ORDER BY nazwisko";


				} else if (Settings.getInstance().getImportType() == 3) {
					sql = new String(
										"select distinct * from (" +
										"select distinct t1.id_ubezpieczony, t1.nazwisko, t1.imiepierw, max(t1.nip) as nip, t1.inserttmp, " +
										"t2.gmina, t2.kodpocztowy, t2.miejscowosc, t2.ulica, t2.numerdomu, t2.numerlokalu, t3.iii_a_4_identyfik, " + query1 +
										"t3.iii_b_9_kwsklch_r, t3.iii_b_10_kwsklzdr, t3.iii_b_13_kwsklwyp, t3.iii_b_4_podwymer, t3.iii_b_6_podwymzdr, " +
										"t3.id_dok_nad, t3.iii_b_1_3stniep, t3.iii_b_1_1kodtytub, t3.III_B_3_1WYMCZPRL, t3.III_B_3_2WYMCZPRM " +
										"from ubezp_ident as t1, ubezp_adres as t2, ubezp_zusrca as t3 " +
										"where t1.id_ubezpieczony = t2.id_ubezpieczony AND t2.id_ubezpieczony = t3.id_ubezpieczony AND t2.typ_adresu = 'Z' "
									);

					String niepelnosprawneTxt = "";
					if (niepelnosprawni) {
						niepelnosprawneTxt = "AND t3.iii_b_1_3stniep <> '0' ";
					} else {
						niepelnosprawneTxt = "AND t3.iii_b_1_3stniep = '0' ";
					}

					sql += niepelnosprawneTxt;

					// The two fixed columns plus groupBy add up to exactly the columns in query1
					// for either version, so every non-aggregated column is grouped.
					sql += "AND t3.iii_b_1_1kodtytub <> '5000'  AND t3.iii_b_1_1kodtytub <> '1240'  AND t3.iii_b_1_1kodtytub not like '04%' " +
							"GROUP BY t1.id_ubezpieczony, t1.nazwisko, t1.imiepierw, t1.inserttmp, t2.gmina, t2.kodpocztowy, t2.miejscowosc, " +
							"t2.ulica, t2.numerdomu, t2.numerlokalu, t3.iii_a_4_identyfik, t3.iii_b_7_kwskleu_r, t3.III_B_12_KWSKLRP_R, " +
							"t3.iii_b_9_kwsklch_r, t3.iii_b_10_kwsklzdr, t3.iii_b_13_kwsklwyp, t3.iii_b_4_podwymer, t3.iii_b_6_podwymzdr, " +
							"t3.id_dok_nad, t3.iii_b_1_3stniep, t3.iii_b_1_1kodtytub, t3.III_B_3_1WYMCZPRL, t3.III_B_3_2WYMCZPRM" + groupBy + ") as tab1, " +
							"(select distinct id_dokument, i_1_2okrrozl from zusrca WHERE ii_2_regon=? " +
							"AND i_1_2okrrozl = ?) as tab2, " +
							"(select distinct max(serianrdok) as maksdok, i1.id_ubezpieczony from ubezp_ident as i1, ubezp_zusrca as zusrca where i1.id_ubezpieczony = zusrca.id_ubezpieczony group by i1.id_ubezpieczony)  as tab3 where tab1.id_ubezpieczony = tab3.id_ubezpieczony AND tab1.id_dok_nad = tab2.id_dokument ";
			}

			System.out.println(sql);
			PreparedStatement cstat1 = Settings.getInstance().getConnection().prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// parametry: regon i okres rozliczeniowy
			cstat1.setString(1, regon);
			// Both branches put the REGON placeholder before the period placeholder, so this
			// binding order fits each query.
			cstat1.setString(2, okresCzasu);
			rs = cstat1.executeQuery();
			rs.beforeFirst();

			// Prints each column name; reading the metadata leaves the cursor before the first
			// row.
			ResultSetMetaData rsmd = rs.getMetaData();
			int count = rsmd.getColumnCount();
			for (int i=1; i<=count; i++) {
				System.out.println(rsmd.getColumnName(i));
			}
			return rs;

		} catch (SQLException sqlEx) {

			// b³¹d wykonania zapytania SQL
			MailError.getInstance().addError(sqlEx, 1002);

		} catch (Exception ex) {

			// ogólny b³¹d
			MailError.getInstance().addError(ex, 1003);
		}

		// Reached only after an exception has been logged, as 1002 for SQL errors or 1003
		// otherwise.
		return null;
	}

}
