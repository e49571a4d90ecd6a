// Stand-in for Espressif's BluFi version reply (blufi.espressif.response.BlufiVersionResponse).
package blufi.espressif.response;

public class BlufiVersionResponse {
}
