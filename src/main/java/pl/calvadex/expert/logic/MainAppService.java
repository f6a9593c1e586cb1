/*
 * Single shared holder for the main form, letting injected services such as login update one
 * window.
 */
package pl.calvadex.expert.logic;

import javax.inject.Singleton;

import pl.calvadex.expert.forms.MainAppForm;

@Singleton
public class MainAppService {

    public MainAppForm mainAppForm;


    public void setMainAppForm(MainAppForm mainAppForm) {
        this.mainAppForm = mainAppForm;
    }


}
