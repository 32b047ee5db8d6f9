#!/usr/bin/env python3
"""Stand-in for the catalog server, which can't be reached here: serves catalog.json from this
folder (or the file given) over HTTP on this machine.

Usage: server.py [PORT [CATALOG_FILE]]   (PORT 0 takes a free one; default 8765)
Prints the catalog's address, to be given to the app as -Dcalritra.catalog.url=ADDRESS.
"""
import http.server
import pathlib
import sys

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
catalog = pathlib.Path(sys.argv[2]) if len(sys.argv) > 2 else pathlib.Path(__file__).parent / "catalog.json"


class CatalogHandler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.split("?")[0] != "/catalog.json":
            self.send_error(404)
            return
        body = catalog.read_bytes()
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


server = http.server.HTTPServer(("127.0.0.1", port), CatalogHandler)
print(f"http://127.0.0.1:{server.server_port}/catalog.json", flush=True)
server.serve_forever()
