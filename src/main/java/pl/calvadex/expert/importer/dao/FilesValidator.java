/*
 * Prints the SOD path from Props when constructed and holds no state.
 */
package pl.calvadex.expert.importer.dao;

import pl.calvadex.expert.importer.core.Props;

public class FilesValidator {

    public FilesValidator() {
        System.out.println(Props.getInstance().getSodPath());
    }

}
