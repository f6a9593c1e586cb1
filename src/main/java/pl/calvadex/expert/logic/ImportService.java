/*
 * Service whose container-invoked post-construction hook has an empty body.
 */
package pl.calvadex.expert.logic;

import javax.annotation.PostConstruct;

public class ImportService {

    @PostConstruct
    private void initialize() {


    }
}
