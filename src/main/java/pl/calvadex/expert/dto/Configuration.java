/*
 * Reads the login URL from system property expert.loginUrl, else a built-in default.
 */
package pl.calvadex.expert.dto;

public class Configuration {

    public String LOGIN_URL = System.getProperty("expert.loginUrl", "https://login.example/index.php?action=zaloguj&mode=check_private_key");
}
