package br.org.sytabex.protocol.iec101.common;

/**
 * An ASDU for the link: the mapped ASDU it comes from, the link service that carries it, the ASDU
 * with its values once resolved, and the station.
 */
public class AppService {

    public MapAsdu map;
    public LnkService svc;
    public Asdu asdu;
    public Context context;

    /**
     * The fields are kept as given. ApplicationLayer.receive copies svc for each send.
     */
    public AppService(MapAsdu map, LnkService svc, Asdu asdu, Context context) {
        this.map = map;
        this.svc = svc;
        this.asdu = asdu;
        this.context = context;
    }
}
